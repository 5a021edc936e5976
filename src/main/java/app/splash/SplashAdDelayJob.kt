/*
 * Waits for the first non-null ad from the gate, then completes the deferred with true and sets
 * loaded, unless the splash has already timed out.
 */
package app.splash

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first

class SplashAdDelayJob(
    private val viewModel: SplashAdViewModel,
    private val deferred: CompletableDeferred<Boolean>,
) {
    suspend operator fun invoke() {
        viewModel.splashAdGate.adFlow.first { it != null }
        if (!viewModel.timedOut && deferred.complete(true)) viewModel.loaded = true
    }
}
