/*
 * Picks one of three screens by kind and wires each screen's navigation callbacks as
 * NavigateAction instances with fixed roles.
 */
package app.flow2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.about.SettingsScreen
import app.ads.AdController
import app.settings2.PrivacyAndAdsScreen
import app.battery.BatteryOptionsScreen

/**
 * Content of the "privacy-and-ads" (kind 0), "about" (kind 1) and
 * "troubleshooting" (any other kind) destinations.
 */
class InfoRoute(
    private val onBack: () -> Unit,
    private val adController: AdController,
    private val navController: NavController,
    private val kind: Int,
) {
    /**
     * The swapped parameter order gives this overload its own signature, and it always builds kind
     * 1, the about screen.
     */
    constructor(
        onBack: () -> Unit,
        navController: NavController,
        adController: AdController,
    ) : this(onBack, adController, navController, 1)

    @Composable
    fun content() {
        // Each NavigateAction is remembered with navController as the key. Recomposition reuses
        // the same callback object, and only a different controller creates a new one.
        when (kind) {
            // Role 8 opens premium.
            0 -> PrivacyAndAdsScreen(
                onBack,
                adController,
                remember(navController) { NavigateAction(navController, 8) },
            )
            // Roles 14 to 17 open troubleshooting, ad-debug, app-rater-debug and app-updater-debug
            // in that order.
            1 -> SettingsScreen(
                onBack,
                remember(navController) { NavigateAction(navController, 14) },
                remember(navController) { NavigateAction(navController, 15) },
                remember(navController) { NavigateAction(navController, 16) },
                remember(navController) { NavigateAction(navController, 17) },
                adController::skipNextResumeAppOpen,
                adController,
            )
            else -> BatteryOptionsScreen(
                onBack,
                adController,
                adController::skipNextResumeAppOpen,
                remember(navController) { NavigateAction(navController, 0) },
            )
        }
    }
}
