/*
 * A back-stack entry callback that sets both shared flags to true and then asks the holder to pop
 * the entry, passing along the restore flag and the updater checker.
 */
package app.flow3

import androidx.navigation.NavBackStackEntry
import app.updater.AppUpdaterChecker
import kotlin.jvm.internal.Ref.BooleanRef

class ComposeEntryAction(
    val stateA: BooleanRef,
    val stateB: BooleanRef,
    val navigator: AppOpenAdHolder,
    val restore: Boolean,
    val callback: AppUpdaterChecker
) : (NavBackStackEntry) -> Unit {
    override fun invoke(entry: NavBackStackEntry) {
        stateA.element = true
        stateB.element = true
        navigator.popEntry(entry, restore, callback)
    }
}
