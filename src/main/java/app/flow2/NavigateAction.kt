/*
 * Implements () -> Unit, so an instance can be passed to any screen that expects a plain callback.
 * invoke() maps the role number to a route string and navigates there.
 */
package app.flow2

import androidx.navigation.NavController

/**
 * Navigation callback; [role] selects the destination route.
 */
class NavigateAction(
    private val navController: NavController,
    private val role: Int,
) : () -> Unit {
    override fun invoke() {
        // Several roles share a route; for example, 0, 1 and 13 all open
        // device-optimization-warnings. A role outside 0..17 matches no branch, and invoke() then
        // does nothing.
        when (role) {
            0 -> navController.navigate("device-optimization-warnings")
            1 -> navController.navigate("device-optimization-warnings")
            2 -> navController.navigate("ad-debug")
            3 -> navController.navigate("test-overrides")
            4 -> navController.navigate("app-rater-debug")
            5 -> navController.navigate("app-updater-debug")
            // Role 6 alone passes nav options: popUpTo(0) with inclusive pops back-stack entries
            // as main opens, instead of stacking main on top of them.
            6 -> navController.navigate("main") {
                popUpTo(0) { inclusive = true }
            }
            7 -> navController.navigate("premium")
            8 -> navController.navigate("premium")
            9 -> navController.navigate("settings")
            10 -> navController.navigate("about")
            11 -> navController.navigate("troubleshooting")
            12 -> navController.navigate("premium")
            13 -> navController.navigate("device-optimization-warnings")
            14 -> navController.navigate("troubleshooting")
            15 -> navController.navigate("ad-debug")
            16 -> navController.navigate("app-rater-debug")
            17 -> navController.navigate("app-updater-debug")
        }
    }
}
