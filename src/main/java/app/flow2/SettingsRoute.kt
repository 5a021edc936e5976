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
    private val kotlinType: Int,
    private val onBack: () -> Unit,
    private val viewModel: AdController,
    private val save: Function<*>,
    private val onNavigate: NavController,
) {
    constructor(
        onBack: () -> Unit,
        viewModel: AdController,
        save: () -> Unit,
        onNavigate: NavController,
    ) : this(0, onBack, viewModel, save, onNavigate)

    /**
     * Kind 1 (premium). It takes the controller before save, so argument order picks this
     * overload.
     */
    constructor(
        onBack: () -> Unit,
        viewModel: AdController,
        onNavigate: NavController,
        save: Function1<*, *>,
    ) : this(1, onBack, viewModel, save, onNavigate)

    /**
     * Each cast holds because a kind is set only by the constructor that takes the matching save
     * type.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun content() {
        when (kotlinType) {
            // Roles 1 to 5 lead to the warnings, ad-debug, test-overrides, app-rater-debug and
            // app-updater-debug routes. Remember rebuilds an action only when the controller
            // changes.
            0 -> SettingsScreen(
                onBack,
                viewModel::skipNextResumeAppOpen,
                save as () -> Unit,
                remember(onNavigate) { NavigateAction(onNavigate, 1) },
                remember(onNavigate) { NavigateAction(onNavigate, 2) },
                remember(onNavigate) { NavigateAction(onNavigate, 3) },
                remember(onNavigate) { NavigateAction(onNavigate, 4) },
                remember(onNavigate) { NavigateAction(onNavigate, 5) },
                viewModel,
            )
            // A purchase ends the paywall: back to where it was opened.
            else -> PaywallScreen(
                onBack,
                viewModel::skipNextResumeAppOpen,
                remember(onNavigate) { { onNavigate.popBackStack(); Unit } },
            )
        }
    }
}
