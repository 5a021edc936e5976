package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.flow2.AppNavGraph
import app.flow2.ScreenEntryEffect
import app.host.ActivityResultLambda
import app.privacy.LocalPrivacyHandler
import app.privacy.PrivacyHandler
import net.zalrenor.chuongchanhniem.app.CCNApplication
import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity

/** The navigation host: every route of AppNavGraph, from "splash"; [state] is a route the activity asks for. */
@Composable
fun MainNavHost(navController: NavHostController, activity: MainHostActivity, state: State<*>) {
    val graph = remember(activity, navController) {
        AppNavGraph(
            activity.mainViewModel, navController, activity.adSystem, ActivityResultLambda(activity, 0),
            { navController.popBackStack() }, { navController.navigate("privacy-and-ads") },
        )
    }
    // The about screen's privacy row asks the consent SDK again, from this activity.
    CompositionLocalProvider(LocalPrivacyHandler provides PrivacyHandler { activity.adSystem.requestConsentInfo(activity) }) {
        NavHost(navController, startDestination = "splash") { graph.build(this) }
    }
    // Each route shown sends its screen view; each return to the foreground is a resume app-open chance.
    val analytics = remember(activity) { (activity.application as CCNApplication).component.binding13.get() }
    ScreenEntryEffect(navController, activity.adSystem, analytics, activity)
    val requested = state.value as String?
    LaunchedEffect(requested) {
        if (requested != null) {
            navController.navigate(requested) { popUpTo("splash") { inclusive = true } }
            activity.hostStateFlow.value = null
        }
    }
}
