/*
 * Passes a CustomSoundUpdater, built from the view model, the sound uri and the sound name, to the
 * refresh coordinator's applySettingsChange.
 */
package app.bell2

import app.settings.CustomSoundUpdater
import kotlinx.coroutines.CoroutineScope

class UpdateSoundCoroutine(
    private val viewModel: BellViewModel,
    private val soundUri: String,
    private val soundName: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshCoordinator.applySettingsChange(
            CustomSoundUpdater(viewModel, soundUri, soundName, 5)
        )
    }
}
