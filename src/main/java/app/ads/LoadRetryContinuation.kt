/*
 * Loads a native ad for one inline slot and dispatches the result as a ReadyStateUpdate. If the
 * update calls its flag callback, it reloads the slot after a delay.
 */
package app.ads

import app.collection.OnboardingIntegration
import kotlinx.coroutines.delay

private class LoadRetryContinuation(
    private val onboarding: OnboardingIntegration,
    private val placement: InlineAdSlotId,
    private val attempt: Int,
) {
    suspend fun run() {
        val result = onboarding.nativeAdLoader.loadAd(placement, attempt)
        // Only the flag callback passed to the update sets this, and it is read after dispatch
        // returns.
        var schedulePlaceholderRetry = false
        onboarding.store.dispatch(
            ReadyStateUpdate(
                placement,
                attempt,
                result,
                onboarding,
                flag = { schedulePlaceholderRetry = true },
            ),
        )
        // delay suspends without blocking a thread. If the calling coroutine is cancelled during
        // the wait, the reload is skipped.
        if (schedulePlaceholderRetry) {
            // Reload the slot after 30 seconds.
            delay(30_000)
            onboarding.reloadSlot(placement)
        }
    }
}
