/*
 * Shows either the settings screen or the paywall, with kind fixed by which public constructor is
 * called. The private constructor keeps save as a bare Function, so both overloads share one
 * field. The two public overloads differ in parameter order as well as in the save type, so the
 * order of the caller's arguments decides which screen this route shows.
 */
package app.flow2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.ads.AdController
import app.paywall.PaywallScreen
import app.settings2.SettingsScreen

/**
 * Content of the "settings" (kind 0) and "premium" (kind 1) destinations.
 * [save] is a `() -> Unit` for settings and a one-argument function for premium.
 */
class SettingsRoute private constructor(
    private val kind: Int,
    private val onBack: () -> Unit,
    private val adController: AdController,
    private val save: Function<*>,
    private val navController: NavController,
) {
    constructor(
        onBack: () -> Unit,
        adController: AdController,
        save: () -> Unit,
        navController: NavController,
    ) : this(0, onBack, adController, save, navController)

    constructor(
        onBack: () -> Unit,
        adController: AdController,
        navController: NavController,
        save: Function1<*, *>,
    ) : this(1, onBack, adController, save, navController)

    /**
     * The unchecked cast of save to () -> Unit in kind 0 holds, because only the overload that
     * takes save as () -> Unit sets kind 0.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun content() {
        // Roles 1 to 5 open device-optimization-warnings, ad-debug, test-overrides,
        // app-rater-debug and app-updater-debug. The paywall's lambda ends with Unit to drop
        // popBackStack's Boolean, which keeps the lambda typed () -> Unit.
        when (kind) {
            0 -> SettingsScreen(
                onBack,
                adController::skipNextResumeAppOpen,
                save as () -> Unit,
                remember(navController) { NavigateAction(navController, 1) },
                remember(navController) { NavigateAction(navController, 2) },
                remember(navController) { NavigateAction(navController, 3) },
                remember(navController) { NavigateAction(navController, 4) },
                remember(navController) { NavigateAction(navController, 5) },
                adController,
            )
            // A purchase ends the paywall: back to where it was opened.
            else -> PaywallScreen(
                onBack,
                adController::skipNextResumeAppOpen,
                remember(navController) { { navController.popBackStack(); Unit } },
            )
        }
    }
}
