package app.flow3

import androidx.navigation.NavDestination

// Accepts destinations that have no entry in the holder's back stack map.
class DestinationFilter(val graph: AppOpenAdHolder, val kind: Int) : (NavDestination) -> Boolean {
    /**
     * Every kind value takes the same check, so kind never changes the result.
     */
    override fun invoke(destination: NavDestination): Boolean = when (kind) {
        0 -> !graph.backStackMap.containsKey(destination.id)
        else -> !graph.backStackMap.containsKey(destination.id)
    }
}
