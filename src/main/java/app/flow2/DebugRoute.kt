/*
 * Shows the ad debug screen for kind 0 and the test overrides screen for any other kind, passing
 * each the back callback and the ad controller.
 */
package app.flow2

import androidx.compose.runtime.Composable
import app.ads.AdController
import app.settings2.AdDebugScreen
import app.settings2.TestOverridesScreen

/**
 * Content of the "ad-debug" (kind 0) and "test-overrides" (kind 1) destinations.
 */
class DebugRoute(
    private val onBack: () -> Unit,
    private val adController: AdController,
    private val kind: Int,
) {
    @Composable
    fun content() {
        when (kind) {
            0 -> AdDebugScreen(onBack, adController)
            else -> TestOverridesScreen(onBack, adController)
        }
    }
}
