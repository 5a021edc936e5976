/*
 * Collects the settings flow with collectLatest, so a new settings value cancels an unfinished
 * user-property sync and starts one for the newer value.
 */
package app.host

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity

class ObserveSettingsBlock(
    private val activity: MainHostActivity,
) {

    suspend fun invoke(scope: CoroutineScope) {
        activity.observeSettingsUseCase().collectLatest { settings ->
            SyncUserPropertiesBlock(activity).invoke(settings)
        }
    }

}
