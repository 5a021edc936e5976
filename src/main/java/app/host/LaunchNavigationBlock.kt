package app.host

import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

/** A running bell session opens main at once: the splash's ad gate is for a new start only. */
class LaunchNavigationBlock(private val isRunning: Boolean, private val navController: NavController) {
    suspend fun invoke(scope: CoroutineScope) {
        if (isRunning && navController.currentDestination?.route == "splash") {
            navController.navigate("main") { popUpTo("splash") { inclusive = true } }
        }
    }
}
