package app.ads.updates

import app.ads.AdAggregateState
import app.ads.AdFormat
import app.ads.InlineAdSlotId
import app.ads.InlineAdState
import app.ads.InlineSurfaceConfig
import app.ads.LoadStatus
import app.ads.privacy.PrivacyIntegration
import kotlin.jvm.internal.Ref

/**
 * Slot and consent updates bound to their arguments: 2 records a banner slot's surface config,
 * 3 forgets a slot's native ad (the ref tells whether it held one), 5 hands the privacy sync the
 * controller config it has not applied yet.
 */
class BoundUpdate(private val kind: Int, private val first: Any?, private val second: Any?) : (AdAggregateState) -> AdAggregateState {
    override fun invoke(state: AdAggregateState): AdAggregateState {
        when (kind) {
            2 -> {
                val slotId = first as InlineAdSlotId
                val slot = state.inlineStates[slotId]?.copy(surfaceConfig = second as InlineSurfaceConfig)
                    ?: InlineAdState(slotId, AdFormat.BANNER, second as InlineSurfaceConfig, false, false, LoadStatus.IDLE, null, null, null, null, null, 0, 0, null, false, 0, null)
                return state.copy(inlineStates = state.inlineStates + (slotId to slot))
            }
            3 -> {
                val slotId = first as InlineAdSlotId
                val slot = state.inlineStates[slotId] ?: return state
                (second as Ref.BooleanRef).element = slot.hasLiveAdObject
                val idle = slot.copy(hasLiveAdObject = false, loadStatus = LoadStatus.IDLE, loadedAtMillis = null)
                return state.copy(inlineStates = state.inlineStates + (slotId to idle))
            }
            5 -> {
                val sync = first as PrivacyIntegration
                val config = sync.controller.config
                if (sync.appliedConfig !== config) (second as Ref.ObjectRef<Any?>).element = config
                return state
            }
        }
        return state
    }
}
