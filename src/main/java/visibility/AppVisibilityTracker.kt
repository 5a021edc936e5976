package visibility

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/** Whether any of the app's activities is started, from the process lifecycle. */
class AppVisibilityTracker : DefaultLifecycleObserver {
    @Volatile
    var isForeground: Boolean = false
        private set

    /** Starts following the process lifecycle; call once, on the main thread. */
    fun init() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        isForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        isForeground = false
    }
}
