package app.flow2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import android.app.Activity
import app.ads.AdController
import app.settings.SettingsScreen
import app.splash.SplashAdViewModel
import app.ui.widgets.logoHeader

/**
 * Content of the "main" (kind 0) and "splash" (kind 1) destinations; ScreenStateAdapter is its
 * compiled form.
 */
class StartRoute(
    private val model: Any,
    private val navController: NavController,
    private val kind: Int,
) {
    @Composable
    fun content() {
        if (kind == 0) {
            val adController = model as AdController
            SettingsScreen(
                adController,
                remember(navController) { NavigateAction(navController, 9) },
                remember(navController) { NavigateAction(navController, 10) },
                remember(navController) { NavigationAction(navController, 0) },
                remember(navController) { NavigateAction(navController, 11) },
                remember(navController) { NavigateAction(navController, 12) },
                remember(navController) { NavigationAction(navController, 1) },
                remember(navController) { NavigateAction(navController, 13) },
                adController::skipNextResumeAppOpen,
                null,
            )
        } else {
            // The splash waits for the startup ad's gate, then goes on to main (role 6).
            val splash = model as SplashAdViewModel
            val state by splash.stateFlow.collectAsState()
            val done = remember(navController) { NavigateAction(navController, 6) }
            // Before consent allows ads (the first run), or while its inform step is still due, the
            // splash opens the consent flow instead.
            LaunchedEffect(splash) {
                val adController = splash.splashAdGate.controller as AdController
                val runtime = adController.store.state.value.runtimeState
                splash.onAdRequest(runtime.consentSnapshot.canRequestAds && !runtime.suppressionState.showsInformStep, true)
            }
            // A loaded startup ad is shown first; its end (or a refusal) releases the splash.
            val activity = LocalContext.current as Activity
            LaunchedEffect(state.cleared, state.timedOut) {
                if (state.cleared || (state.timedOut && !splash.loaded)) done()
                else if (state.timedOut) splash.splashAdGate.showStartupAd(activity, splash::onResult)
            }
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { logoHeader() }
        }
    }
}
