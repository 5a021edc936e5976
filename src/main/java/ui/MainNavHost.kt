package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.flow2.AppNavGraph
import app.host.ActivityResultLambda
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
    NavHost(navController, startDestination = "splash") { graph.build(this) }
    val requested = state.value as String?
    LaunchedEffect(requested) {
        if (requested != null) {
            navController.navigate(requested) { popUpTo("splash") { inclusive = true } }
            activity.hostStateFlow.value = null
        }
    }
}
