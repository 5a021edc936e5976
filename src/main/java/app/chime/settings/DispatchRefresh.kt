/*
 * Edits refreshTriggerStore preferences with a FlagUpdater built from enabled and 7.
 */
package app.chime.settings

import app.ads.FlagUpdater

internal class DispatchRefresh(
    private val owner: DiagnosticsViewModel,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        owner.refreshTriggerStore.preferences.edit(FlagUpdater(enabled, 7))
    }
}
