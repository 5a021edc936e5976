/*
 * Builds the navigation graph by creating one route object per destination and registering it
 * under its route string on the given NavGraphBuilder. Each composable lambda captures its route
 * object, so the object is created once per build() call and its content() runs whenever that
 * destination composes. Several route classes serve more than one destination. They tell their
 * destinations apart by a trailing int or by which constructor overload is called, and so the nav
 * controller, ad controller and callbacks are threaded into many routes.
 */
package app.flow2

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.ads.AdController
import app.splash.SplashAdViewModel

/**
 * Registers every destination of the app's navigation graph.
 */
class AppNavGraph(
    private val splashViewModel: SplashAdViewModel,
    private val navController: NavController,
    private val adController: AdController,
    private val onResult: Function1<*, *>,
    private val onBack: () -> Unit,
    private val onSettingsAction: () -> Unit,
) {
    fun build(builder: NavGraphBuilder) {
        // StartRoute backs both splash and main: here it is built from the splash view model with
        // 1, and below from the ad controller with 0.
        val splashRoute = StartRoute(splashViewModel, navController, 1)
        builder.composable("splash") { splashRoute.content() }
        val consentRoute = FlowRoute(adController, navController, onResult, 0)
        builder.composable("ad-consent-flow") { consentRoute.content() }
        val mainRoute = StartRoute(adController, navController, 0)
        builder.composable("main") { mainRoute.content() }
        // Passing onSettingsAction third selects the SettingsRoute overload for kind 0. The
        // premium route below passes navController third and onResult last, which selects kind 1.
        val settingsRoute = SettingsRoute(onBack, adController, onSettingsAction, navController)
        builder.composable("settings") { settingsRoute.content() }
        val adDebugRoute = DebugRoute(onBack, adController, 0)
        builder.composable("ad-debug") { adDebugRoute.content() }
        val testOverridesRoute = DebugRoute(onBack, adController, 1)
        builder.composable("test-overrides") { testOverridesRoute.content() }
        val appRaterDebugRoute = ToolRoute(1, onBack)
        builder.composable("app-rater-debug") { appRaterDebugRoute.content() }
        val appUpdaterDebugRoute = ToolRoute(2, onBack)
        builder.composable("app-updater-debug") { appUpdaterDebugRoute.content() }
        val privacyRoute = InfoRoute(onBack, adController, navController, 0)
        builder.composable("privacy-and-ads") { privacyRoute.content() }
        // Putting navController before adController picks InfoRoute's secondary constructor, which
        // fixes kind 1, the about screen.
        val aboutRoute = InfoRoute(onBack, navController, adController)
        builder.composable("about") { aboutRoute.content() }
        // target is a required int path segment: the slot that NavigationAction writes and BellViewModel reads.
        val bellListArguments = listOf(navArgument("target") { type = NavType.IntType })
        // This is the same FlowRoute class as the consent flow, but it gets onBack in place of
        // onResult and kind 1.
        val bellListRoute = FlowRoute(adController, navController, onBack, 1)
        builder.composable("bell-list/{target}", arguments = bellListArguments) { bellListRoute.content() }
        val troubleshootingRoute = InfoRoute(onBack, adController, navController, 2)
        builder.composable("troubleshooting") { troubleshootingRoute.content() }
        val optimizationWarningsRoute = ToolRoute(3, onBack)
        builder.composable("device-optimization-warnings") { optimizationWarningsRoute.content() }
        val premiumRoute = SettingsRoute(onBack, adController, navController, onResult)
        builder.composable("premium") { premiumRoute.content() }
        val logsRoute = ToolRoute(4, onBack)
        builder.composable("logs") { logsRoute.content() }
        val advancedControlsArguments = listOf(
            navArgument("focus") {
                type = NavType.StringType
                nullable = true
            }
        )
        // Only this destination hands its back-stack entry to content(), so the nullable focus
        // query value can be read from it. The query form lets the route be opened with or without
        // a focus.
        val advancedControlsRoute = ToolRoute(0, onBack)
        builder.composable("advanced-controls?focus={focus}", arguments = advancedControlsArguments) {
            advancedControlsRoute.content(it)
        }
    }
}
