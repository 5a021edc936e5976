/*
 * Emits CheckResult through the view model unless the splash was already released.
 */
package app.splash

class SplashAdDispatchJob(
    private val viewModel: SplashAdViewModel,
) {
    suspend operator fun invoke() {
        if (!viewModel.cleared) viewModel.emit(CheckResult)
    }
}
