/*
 * Edits hourlyPromptStore preferences with a FlagUpdater built from enabled and 8.
 */
package app.chime.settings

import app.ads.FlagUpdater

internal class DispatchPrompt(
    private val owner: DiagnosticsViewModel,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        owner.hourlyPromptStore.preferences.edit(FlagUpdater(enabled, 8))
    }
}
