/*
 * When the holder's current state already equals its target, and the nav controller has no last
 * entry or the target is the active entry, this passes every listed back-stack entry to the
 * collector state's complete and then prunes the float map down to the target's id. In every other
 * case it changes nothing.
 */
package app.cache

import androidx.collection.MutableObjectFloatMap
import androidx.compose.runtime.State
import app.analytics.work.NavBackStackEntry
import app.analytics.work.NavController
import app.state.HolderState
import kotlinx.coroutines.CoroutineScope

class CacheEvictor(
    private val holder: HolderState,
    private val owner: NavController,
    private val activeEntry: NavBackStackEntry,
    private val entryOwnerMap: MutableObjectFloatMap<String>,
    private val entriesState: State<List<NavBackStackEntry>>,
    private val stateHolderCollector: AppOpenSessionState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (holder.state.current() == holder.target.value &&
            (owner.impl.entries.lastEntry() == null || holder.target.value == activeEntry)
        ) {
            entriesState.value.forEach { stateHolderCollector.state().complete(it) }
            // Drop every key except the one of the current target entry.
            entryOwnerMap.removeIf { key, _ -> key != holder.target.value.id }
        }
    }
}
