/*
 * Collects the main view model's event flow into a UiEventCollector of kind 3, suspending until
 * the flow ends or the caller is cancelled.
 */
package app.host

import events.UiEventCollector
import kotlinx.coroutines.CoroutineScope
import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity

class CollectUiEventsBlock(
    private val activity: MainHostActivity,
) {

    suspend fun invoke(scope: CoroutineScope) {
        activity.mainViewModel.eventFlow.collect(
            UiEventCollector(
                activity = activity,
                kind = 3,
            )
        )
    }

}
