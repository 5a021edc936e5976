/*
 * Routes callbacks to a DiagnosticsViewModel by kind: kinds 0 and 1 refresh system status and
 * ignore the argument, while any other kind reads the argument as an Int code.
 */
package app.bell3

import app.chime.settings.DiagnosticsViewModel
import app.chime.settings.dispatchCode
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class CallbackAction(
    private val viewModel: DiagnosticsViewModel,
    // Selects which callback this instance serves.
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> viewModel.refreshSystemStatus()
            1 -> viewModel.refreshSystemStatus()
            else -> {
                val code = value as Int
                viewModel.dismissVibrationWarning()
                // The warning is dismissed at once, but dispatchCode runs later in viewModelScope
                // and is cancelled along with that scope.
                viewModel.viewModelScope.launch {
                    dispatchCode(viewModel, code)
                }
            }
        }
    }
}
