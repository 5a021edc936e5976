package app.chime.settings

import app.ads.AdPolicyReducer

internal class DelayedRequest(
    private val owner: DiagnosticsViewModel,
    private val delayMillis: Long,
) {
    suspend operator fun invoke() {
        // Passes delayMillis unchanged, with 8, into an AdPolicyReducer applied by
        // settingsStore.update.
        owner.settingsStore.update(AdPolicyReducer(delayMillis, 8))
    }
}
