package app.flow2

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.hilt.navigation.compose.hiltViewModel
import app.ads.AdController
import app.bell2.BellListScreen
import app.bell2.BellViewModel
import app.settings2.ConsentViewModel
import app.splash.SplashScreenContent

/**
 * Content of the "ad-consent-flow" (kind 0) and "bell-list/{target}" (kind 1) destinations;
 * ComposableScreenAdapter is its compiled form.
 */
class FlowRoute(
    private val adController: AdController,
    private val navigator: Any,
    private val callback: Function<*>,
    private val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun content() {
        if (kind == 0) {
            val navController = navigator as NavController
            val activity = LocalContext.current as Activity
            val consent = hiltViewModel<ConsentViewModel>()
            // The consent request runs under the inform dialog, which goes on to main (role 6).
            SplashScreenContent(adController, { done -> consent.start(activity, adController, done) }, remember(navController) { NavigateAction(navController, 6) })
        } else {
            // The bell list's view model belongs to its back stack entry, which holds "target".
            BellListScreen(hiltViewModel<BellViewModel>(), callback as () -> Unit, adController)
        }
    }
}
