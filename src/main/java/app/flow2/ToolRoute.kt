package app.flow2

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.battery.SettingsScreen as DeviceWarningsScreen
import app.logs.LogsScreen
import app.rater.ui.RaterDebugScreen
import app.settings2.MuteRulesScreen
import app.updater.UpdaterDebugScreen

/**
 * Picks one route's screen by kind: 0 advanced controls, 1 app-rater debug, 2 app-updater debug,
 * 3 device optimisation warnings, 4 or more the logs. RouteContentAdapter is its compiled form.
 */
class ToolRoute(
    private val kind: Int,
    private val onBack: () -> Unit,
) {
    @Composable
    fun content(entry: NavBackStackEntry? = null) {
        when (kind) {
            0 -> MuteRulesScreen(onBack, entry?.arguments?.getString("focus"), null)
            1 -> RaterDebugScreen(onBack)
            2 -> UpdaterDebugScreen(onBack)
            3 -> DeviceWarningsScreen(onBack)
            else -> LogsScreen(onBack)
        }
    }
}
