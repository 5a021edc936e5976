/*
 * Edits toneDialogStore preferences with a FlagUpdater built from enabled and 4.
 */
package app.chime.settings

import app.ads.FlagUpdater

internal class DispatchMode(
    private val owner: DiagnosticsViewModel,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        owner.toneDialogStore.preferences.edit(FlagUpdater(enabled, 4))
    }
}
