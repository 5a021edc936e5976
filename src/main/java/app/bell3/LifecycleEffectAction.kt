/*
 * Serves two effect bodies for a DiagnosticsViewModel, selected by kind. Kind 0 refreshes the
 * status at once and then follows the owner's lifecycle: each start refreshes again, resume turns
 * checking on and pause turns it off. This lasts until the returned DisposableEffectResult removes
 * the observer. Any other kind only sets checking to whether the owner is resumed right now, and
 * returns Unit.
 */
package app.bell3

import app.chime.settings.DiagnosticsViewModel
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleEffectAction(
    private val viewModel: DiagnosticsViewModel,
    private val lifecycleOwner: LifecycleOwner,
    // Selects which callback this instance serves.
    private val kind: Int
) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                viewModel.refreshSystemStatus()
                val observer = LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_START -> viewModel.refreshSystemStatus()
                        Lifecycle.Event.ON_RESUME -> viewModel.setChecking(true)
                        Lifecycle.Event.ON_PAUSE -> viewModel.setChecking(false)
                        else -> {
                        }
                    }
                }
                lifecycleOwner.lifecycle.addObserver(observer)
                // Disposing removes the observer, so the view model gets no lifecycle calls after
                // the effect ends.
                object : DisposableEffectResult {
                    override fun dispose() {
                        lifecycleOwner.lifecycle.removeObserver(observer)
                    }
                }
            }

            else -> {
                // Example: an owner that is started but paused is in STARTED, which is below
                // RESUMED, so checking becomes false.
                viewModel.setChecking(
                    lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                )
                Unit
            }
        }
    }
}
