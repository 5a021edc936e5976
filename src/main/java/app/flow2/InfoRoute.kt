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
    private val viewModel: AdController,
    private val onNavigate: NavController,
    private val kotlinType: Int,
) {
    /**
     * This constructor always builds the about destination (kind 1), and it takes the controller
     * before the view model.
     */
    constructor(
        onBack: () -> Unit,
        onNavigate: NavController,
        viewModel: AdController,
    ) : this(onBack, viewModel, onNavigate, 1)

    @Composable
    fun content() {
        // Kind 0 links to premium (role 8). Any kind other than 0 or 1 is troubleshooting, which
        // links to the optimization warnings (role 0).
        when (kotlinType) {
            0 -> PrivacyAndAdsScreen(
                onBack,
                viewModel,
                remember(onNavigate) { NavigateAction(onNavigate, 8) },
            )
            // Roles 14 to 17 open troubleshooting, ad-debug, app-rater-debug and
            // app-updater-debug.
            1 -> SettingsScreen(
                onBack,
                remember(onNavigate) { NavigateAction(onNavigate, 14) },
                remember(onNavigate) { NavigateAction(onNavigate, 15) },
                remember(onNavigate) { NavigateAction(onNavigate, 16) },
                remember(onNavigate) { NavigateAction(onNavigate, 17) },
                viewModel::skipNextResumeAppOpen,
                viewModel,
            )
            else -> BatteryOptionsScreen(
                onBack,
                viewModel,
                viewModel::skipNextResumeAppOpen,
                remember(onNavigate) { NavigateAction(onNavigate, 0) },
            )
        }
    }
}
