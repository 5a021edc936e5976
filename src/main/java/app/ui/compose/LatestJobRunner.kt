/*
 * Keeps one shared slot naming the active run's job and produced value, so a new run can stop the
 * old one before its block starts.
 */
package app.ui.compose

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

internal class LatestJobRunner<T, R>(
    private val produce: (CoroutineScope) -> T,
    private val reference: AtomicReference<Pending<T>?>,
    private val block: suspend (T) -> R
) {
    // Starts a new session, cancelling and awaiting the previous one first.
    suspend fun run(scope: CoroutineScope): R {
        val value = Pending(scope.coroutineContext.job, produce(scope))
        reference.getAndSet(value)?.let { p ->
            p.job.cancel()
            p.job.join()
        }
        // The finally clears the shared slot only while it still holds this run, leaving any newer
        // run's entry in place.
        try {
            return block(value.value)
        }
        finally {
            while (!(reference.compareAndSet(value, null) || reference.get() !== value));
        }
    }
}
