package app.ads.flow

import ad.helper.NativeAdLoader
import app.ads.AdKind
import app.ads.InlineAdSlotId
import app.ads.LoadStatus
import app.ads.SlotLoadTracker
import app.ads.eligibility.AdEligibilityEvaluator
import app.ads.state.AdStateStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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

    /**
     * Marks an attached, visible slot that holds no ad, and may request one, as loading and loads
     * its native ad (ad.helper.NativeAdLoader); the result lands only on the same load generation.
     */
    fun requestLoad(slotId: InlineAdSlotId) {
        var generation: Int? = null
        (first as AdStateStore).dispatch { state ->
            val slot = state.inlineStates[slotId]
            val eligible = (fifth as AdEligibilityEvaluator).evaluateAdEligibility(state.runtimeState, AdKind.NATIVE).canRequestAds
            if (slot == null || !eligible || !slot.isAttached || !slot.isVisible || slot.hasLiveAdObject || slot.loadStatus == LoadStatus.LOADING) state
            else {
                (fourth as SlotLoadTracker).started++
                generation = slot.loadGeneration + 1
                state.copy(inlineStates = state.inlineStates + (slotId to slot.copy(loadStatus = LoadStatus.LOADING, loadGeneration = slot.loadGeneration + 1)))
            }
        }
        val started = generation ?: return
        val loader = second as NativeAdLoader? ?: return
        (third as CoroutineScope).launch {
            val failure = loader.loadAd(slotId, started).exceptionOrNull()
            (first as AdStateStore).dispatch { state ->
                val slot = state.inlineStates[slotId]
                if (slot == null || slot.loadGeneration != started) state
                else state.copy(inlineStates = state.inlineStates + (slotId to slot.copy(
                    loadStatus = if (failure == null) LoadStatus.READY else LoadStatus.ERROR,
                    hasLiveAdObject = failure == null,
                    lastFailureReason = failure?.message,
                )))
            }
        }
    }
}
