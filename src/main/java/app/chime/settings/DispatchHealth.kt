/*
 * Edits toneDirectStore preferences with a FlagUpdater built from enabled and 2.
 */
package app.chime.settings

import app.ads.FlagUpdater

internal class DispatchHealth(
    private val owner: DiagnosticsViewModel,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        owner.toneDirectStore.preferences.edit(FlagUpdater(enabled, 2))
    }
}
