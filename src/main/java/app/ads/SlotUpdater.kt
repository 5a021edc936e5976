/*
 * Puts one of two actions behind a single function, chosen by the constructor that ran. The policy
 * constructor yields a reducer that stores the serving policy, format string and premium flag in
 * the runtime state of a copied AdAggregateState. The back-stack constructor yields a function
 * that ignores its argument, registers an AppSettingsObserver on the entry's lifecycle and returns
 * a DisposableStub that holds the entry and the observer.
 */
package app.ads

import androidx.navigation.NavBackStackEntry
import app.compose.DisposableStub
import app.observers.AppSettingsObserver

internal class SlotUpdater : (Any?) -> Any? {
    private val target: Any?
    private val caseIndex: Int
    private val argument: Any?
    private val flag: Boolean
    constructor(
        policy: ServingPolicy,
        format: String,
        flag: Boolean
    ) {
        caseIndex = 0
        target = policy
        argument = format
        this.flag = flag
    }
    constructor(
        channel: List<*>,
        routeTarget: NavBackStackEntry,
        flag: Boolean
    ) {
        caseIndex = 1
        target = routeTarget
        this.flag = flag
        argument = channel
    }

    override fun invoke(p1: Any?): Any?
    {
        when (caseIndex)
        {
            0 -> {
                val policy = target as ServingPolicy
                val format = argument as String
                val current = p1 as AdAggregateState
                return current.copy(
                    runtimeState = current.runtimeState.copy(
                        servingPolicy = policy,
                        servingFormat = format,
                        isPremium = (flag)
                    )
                )
            }
            else ->{
                val routeTarget = target as NavBackStackEntry
                val channel = argument as List<*>
                // Each call creates and registers a new observer, so invoking this twice adds two
                // observers.
                val observer = AppSettingsObserver(channel , routeTarget, flag)
                routeTarget.lifecycle.addObserver(observer)
                return DisposableStub(kind = 9, owner = routeTarget, observer = observer)
            }
        }
    }
}
