/*
 * Stores bellId in the view model's target slot through the refresh coordinator. onFinish runs
 * only after applySettingsChange returns, so a throwing change skips it.
 */
package app.bell2

import kotlinx.coroutines.CoroutineScope
import schedule.AppSettings

class ScheduleBellCoroutine(
    private val viewModel: BellViewModel,
    private val onFinish: () -> Unit,
    private val bellId: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshCoordinator.applySettingsChange { SettingsUpdater(viewModel, bellId, 0)(it) as AppSettings }
        onFinish()
    }
}
