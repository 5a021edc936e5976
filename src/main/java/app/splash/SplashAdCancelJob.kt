package app.splash

import kotlinx.coroutines.delay

/** Waits for the first-session delay, marks the splash as timed out and releases it if nothing else has started. */
class SplashAdCancelJob(
    private val viewModel: SplashAdViewModel,
) {
    suspend operator fun invoke() {
        // The splash waits at most the startup fullscreen threshold for its ad.
        val thresholdMillis =
            viewModel.splashAdGate.adController.runtimeState.value.servingPolicy.startupFullscreenThresholdMillis
        // A value of zero or less returns at once.
        delay(thresholdMillis)
        viewModel.timedOut = true
        // Does nothing if the deferred is already completed, or if no request created one.
        viewModel.deferredResult?.complete(false)
        viewModel.timeoutJob?.cancel()
        // Releases only when no ad started and onboarding was not chosen.
        if (!viewModel.cleared && !viewModel.started && !viewModel.skipped) viewModel.release()
    }
}
