/*
 * Collects UI events only while the activity is STARTED or above; repeatOnLifecycle cancels
 * collection on stop and restarts it on the next start.
 */
package app.host

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity

class RepeatOnStartedFlowBlock(
    private val activity: MainHostActivity,
) {

    suspend fun invoke(scope: CoroutineScope) {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CollectUiEventsBlock(activity).invoke(this)
        }
    }

}
