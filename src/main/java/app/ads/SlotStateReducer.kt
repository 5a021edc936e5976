/*
 * Records the latest diagnostic trace for one inline slot in a copy of AdAggregateState. Case 0
 * checks the slot in order: missing, not a banner, detached, then whether any configured channel
 * already reports SHOWN. Non-banner slots, and banners that pass every check, come back unchanged.
 * Any other index always records an integration-error trace. Map plus replaces only this slot's
 * previous trace.
 */
package app.ads

import app.ads.store.TraceFactory

internal class SlotStateReducer(
    private val slotId: InlineAdSlotId,
    private val inventory: TraceFactory,
    private val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when(caseIndex){
            0 ->{
                var current = p1 as AdAggregateState
                val traces = current.inlineLatestTraces
                val state = current.inlineStates[slotId]
                // Only the first matching branch runs, so a detached banner gets "Slot detached"
                // even when one of its channels was shown.
                current = when {
                    state == null -> {
                        current.copy(inlineLatestTraces = traces + (
                            slotId to
                            inventory.trace(slotId, TraceStatus.NOT_READY, "Slot not attached")
                        ))
                    }
                    state.format != AdFormat.BANNER -> current
                    !state.isAttached -> {
                        current.copy(inlineLatestTraces = traces + (
                            slotId to
                            inventory.trace(slotId, TraceStatus.NOT_READY, "Slot detached")
                        ))
                    }
                    // A channel with no entry in channelStates counts as not shown.
                    state.channelConfig.channels.any { route ->
                        current.channelStates[route]?.outcome == OutcomeKind.SHOWN
                    } -> {
                        current.copy(inlineLatestTraces = traces + (
                            slotId to
                            inventory.trace(slotId, TraceStatus.BLOCKED, "SESSION_APP_OPEN_SUPPRESSED")
                        ))
                    }
                    else -> current
                }

                return current
            }
        else ->{
            val current = p1 as AdAggregateState
            val traces = current.inlineLatestTraces
            return current.copy(
                inlineLatestTraces = traces + (slotId to inventory.trace(
                    slotId, TraceStatus.INTEGRATION_ERROR, "Banner adapter not wired"))
              )
        }
        }
    }
}
