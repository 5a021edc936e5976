/*
 * Draws one of five screens for a navigation route, chosen by kind and each given the same action
 * callback; any kind above 3 falls through to the logs screen.
 */
package app.flow2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.battery.BatterySettingsScreens
import app.logs.LogComposables
import app.settings2.ActivePeriodUiKt

class RouteContentAdapter(
    private val kind: Int,
    private val action: () -> Unit,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        when (kind) {
            0 -> {
                val bundle = entry.arguments
                // focus is null when the entry has no arguments or no focus string, and
                // MuteRulesScreen receives it as is.
                val focus = bundle?.getString("focus")
                ActivePeriodUiKt.MuteRulesScreen(action, focus, null, composer, 0)
            }
            1 -> {
                ActivePeriodUiKt.HourlyChimeScreen(action, composer, 0)
            }
            2 -> {
                ActivePeriodUiKt.ExternalFlowButton(action, composer, 0)
            }
            3 -> {
                BatterySettingsScreens.BatteryOptionsScreen(action, null, composer, 0)
            }
            else -> {
                LogComposables.LogsScreen(action, null, composer, 0)
            }
        }
    }
}
