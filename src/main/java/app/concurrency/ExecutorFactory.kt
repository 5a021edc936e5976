/*
 * A Firebase component factory that takes one of four qualified executors from the container and
 * wraps it as a coroutine dispatcher. The executor is chosen by an index fixed at construction,
 * and the companion holds one prebuilt instance for each index.
 */
package app.concurrency

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

class ExecutorFactory(val index: Int) : ComponentFactory<Any> {
    /**
     * Every call builds a new dispatcher around the executor. Any index other than 0, 1 or 2,
     * negatives included, falls to the UiThread executor.
     */
    override fun create(container: ComponentContainer): Any = when (index) {
        0 -> container.get(Qualified(Background::class.java, Executor::class.java)).asCoroutineDispatcher()
        1 -> container.get(Qualified(Lightweight::class.java, Executor::class.java)).asCoroutineDispatcher()
        2 -> container.get(Qualified(Blocking::class.java, Executor::class.java)).asCoroutineDispatcher()
        else -> container.get(Qualified(UiThread::class.java, Executor::class.java)).asCoroutineDispatcher()
    }

    /**
     * Index to qualifier: 0 is Background, 1 Lightweight, 2 Blocking, 3 UiThread.
     */
    companion object {
        /**
         * Prebuilt instances for indices 0 to 3.
         */
        val background = ExecutorFactory(0)
        val lightweight = ExecutorFactory(1)
        val blocking = ExecutorFactory(2)
        val uiThread = ExecutorFactory(3)
    }
}
