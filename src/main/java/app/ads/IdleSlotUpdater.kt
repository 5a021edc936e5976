package app.ads

import kotlin.jvm.internal.Ref

/**
 * Resets one inline slot to IDLE with the reason that blocks it. Case 0 touches only BANNER slots
 * and any other index touches only NATIVE ones.
 */
internal class IdleSlotUpdater(
    private val slotId: InlineAdSlotId,
    private val reason: AdAccessState,
    private val changed: Ref.BooleanRef,
    private val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex){
            0 -> {
                var current = p1 as AdAggregateState
                val inline = current.inlineStates[slotId]
                if (inline != null && inline.format == AdFormat.BANNER) {
                    val hasObject = inline.hasLiveAdObject
                    // The write is skipped when the slot is already idle, holds no live ad and has
                    // this exact reason (identity, not equals). In that case changed stays false
                    // and the generation is kept.
                    if (hasObject || inline.loadStatus != LoadStatus.IDLE || inline.blockedReason !== reason) {
                        changed.element = true
                        // Each reset raises loadGeneration by one, so 3 becomes 4.
                        current = current.copy(
                            inlineStates = current.inlineStates + (
                                slotId to
                                inline.copy(
                                    loadStatus = LoadStatus.IDLE,
                                    blockedReason = reason,
                                    loadGeneration = inline.loadGeneration + 1
                                )
                            )
                        )
                    }
                }
                return current
            }
        else ->{
            // Same as case 0 but for NATIVE slots. A missing slot or another format returns the
            // state unchanged.
            var current = p1 as AdAggregateState
            val inline = current.inlineStates[slotId]
            if (inline != null && inline.format == AdFormat.NATIVE) {
                val hasObject = inline.hasLiveAdObject
                if (hasObject || inline.loadStatus != LoadStatus.IDLE || inline.blockedReason !== reason) {
                    changed.element = true
                    current = current.copy(
                        inlineStates = current.inlineStates + (
                            slotId to
                            inline.copy(
                                loadStatus = LoadStatus.IDLE,
                                blockedReason = reason,
                                loadGeneration = inline.loadGeneration + 1
                            )
                        )
                    )
                }
            }
            return current
        }
        }
    }
}
