/*
 * Waits for the ad request's outcome, then sets timedOut in the published state unless the splash
 * has been released meanwhile.
 */
package app.splash

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.update

class SplashStateUpdater(
    private val viewModel: SplashAdViewModel,
    private val deferred: CompletableDeferred<Boolean>,
) {
    suspend operator fun invoke() {
        deferred.await()
        if (!viewModel.cleared) viewModel.state.update { it.copy(timedOut = true) }
    }
}
