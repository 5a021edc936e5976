/*
 * Edits ttsVolumeStore preferences with a SettingsTransform built from code and 0.
 */
package app.chime.settings

import bell2.SettingsTransform

internal class DispatchCode(
    private val owner: DiagnosticsViewModel,
    private val code: Int,
) {
    suspend operator fun invoke() {
        owner.ttsVolumeStore.preferences.edit(SettingsTransform(code, 0))
    }
}
