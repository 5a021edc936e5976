package app.ads.flow

import app.ads.InlineAdSlotId
import app.ads.LoadStatus
import app.ads.SlotLoadTracker
import app.ads.state.AdStateStore

/**
 * Kind 0 is the inline native flow (store, native cache, scope, load tracker, evaluator); kind 1
 * the consent onboarding (store, onboarding prefs, controller).
 */
class OnboardingIntegration(val kind: Int) {
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var fifth: Any? = null

    /** Marks an attached, visible slot that holds no ad as loading; the native loader stays out of the build. */
    fun requestLoad(slotId: InlineAdSlotId) {
        (first as AdStateStore).dispatch { state ->
            val slot = state.inlineStates[slotId]
            if (slot == null || !slot.isAttached || !slot.isVisible || slot.hasLiveAdObject || slot.loadStatus == LoadStatus.LOADING) state
            else {
                (fourth as SlotLoadTracker).started++
                state.copy(inlineStates = state.inlineStates + (slotId to slot.copy(loadStatus = LoadStatus.LOADING, loadGeneration = slot.loadGeneration + 1)))
            }
        }
    }
}
