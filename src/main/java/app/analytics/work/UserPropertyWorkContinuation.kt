/*
 * Casts the source to DefaultAppUpdaterChecker, which throws if it is another type, and collects
 * its events through a SwitchingCollector given 14, a new list and the scope.
 */
package app.analytics.work

import app.bell.flow.SwitchingCollector
import compose.ComposeCallbackHolder

class UserPropertyWorkContinuation(
    val source: AppUpdaterChecker,
    val scope: ComposeCallbackHolder
) {
    suspend fun execute() {
        val items = ArrayList<Any>()
        (source as DefaultAppUpdaterChecker).events.collect(SwitchingCollector(14, items, scope))
    }
}
