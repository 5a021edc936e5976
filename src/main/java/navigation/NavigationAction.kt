package navigation

import androidx.navigation.NavController
import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity

/** Opens a route of the host's graph. */
class NavigationAction(private val activity: MainHostActivity, private val navController: NavController) : (String) -> Unit {
    override fun invoke(route: String) {
        navController.navigate(route)
    }
}
