/*
 * Edits oneTimeHourlyStore preferences with a FlagUpdater built from enabled and 5.
 */
package app.chime.settings

import app.ads.FlagUpdater

internal class DispatchFetch(
    private val owner: DiagnosticsViewModel,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        owner.oneTimeHourlyStore.preferences.edit(FlagUpdater(enabled, 5))
    }
}
