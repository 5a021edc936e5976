package app.settings

import app.bell2.BellViewModel
import schedule.AppSettings

/**
 * Keeps a custom sound (its uri and name) in the slot of the bell list's target: 1 the
 * mini-meditation start bell, 2 its end bell, anything else the main bell, as SettingsUpdater
 * picks the slot of a bundled sound. kind is the compiled lambda's tag (5).
 */
class CustomSoundUpdater(
    private val viewModel: BellViewModel,
    private val uri: String,
    private val name: String,
    private val kind: Int,
) : (AppSettings) -> AppSettings {
    override fun invoke(settings: AppSettings): AppSettings = when (viewModel.targetSlot) {
        1 -> settings.copy(miniMedStartSoundId = -2, miniMedStartCustomSoundUri = uri, miniMedStartCustomSoundName = name)
        2 -> settings.copy(miniMedEndSoundId = -2, miniMedEndCustomSoundUri = uri, miniMedEndCustomSoundName = name)
        else -> settings.copy(bellSoundId = -2, customSoundUri = uri, customSoundName = name)
    }
}
