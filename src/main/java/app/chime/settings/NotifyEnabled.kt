/*
 * Applies a FlagUpdater built from enabled and 9 through settingsStore.update.
 */
package app.chime.settings

import app.ads.FlagUpdater

internal class NotifyEnabled(
    private val owner: DiagnosticsViewModel,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        owner.settingsStore.update(FlagUpdater(enabled, 9))
    }
}
