/*
 * Edits unlockFallbackStore preferences with a FlagUpdater built from enabled and 3.
 */
package app.chime.settings

import app.ads.FlagUpdater

internal class DispatchSync(
    private val owner: DiagnosticsViewModel,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        owner.unlockFallbackStore.preferences.edit(FlagUpdater(enabled, 3))
    }
}
