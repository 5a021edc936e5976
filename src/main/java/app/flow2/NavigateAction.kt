package app.flow2

import androidx.navigation.NavController

/**
 * Navigation callback; [role] selects the destination route.
 */
class NavigateAction(
    private val navigate: NavController,
    private val role: Int,
) : () -> Unit {
    override fun invoke() {
        // Several roles share a route (0, 1 and 13; 7, 8 and 12), and a role with no branch
        // navigates nowhere.
        when (role) {
            0 -> navigate.navigate("device-optimization-warnings")
            1 -> navigate.navigate("device-optimization-warnings")
            2 -> navigate.navigate("ad-debug")
            3 -> navigate.navigate("test-overrides")
            4 -> navigate.navigate("app-rater-debug")
            5 -> navigate.navigate("app-updater-debug")
            6 -> navigate.navigate("main") {
                // Using popUpTo(0) with inclusive clears the whole back stack, so going back from
                // main leaves the graph instead of returning to earlier screens.
                popUpTo(0) { inclusive = true }
            }
            7 -> navigate.navigate("premium")
            8 -> navigate.navigate("premium")
            9 -> navigate.navigate("settings")
            10 -> navigate.navigate("about")
            11 -> navigate.navigate("troubleshooting")
            12 -> navigate.navigate("premium")
            13 -> navigate.navigate("device-optimization-warnings")
            14 -> navigate.navigate("troubleshooting")
            15 -> navigate.navigate("ad-debug")
            16 -> navigate.navigate("app-rater-debug")
            17 -> navigate.navigate("app-updater-debug")
        }
    }
}
