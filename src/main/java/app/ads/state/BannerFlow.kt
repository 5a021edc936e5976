/*
 * Sends banner slot loads through the inline slot path by giving a new kind-0
 * OnboardingIntegration this flow's store, load tracker and eligibility evaluator on every call.
 */
package app.ads.state

import app.ads.InlineAdSlotId
import app.ads.SlotLoadTracker
import app.ads.eligibility.AdEligibilityEvaluator
import app.ads.flow.OnboardingIntegration
import app.ads.sdk.BannerAdCache
import kotlinx.coroutines.CoroutineScope

/** The inline banner flow; banners load through the same slot rules as natives. */
class BannerFlow {
    lateinit var store: AdStateStore
    var bannerAds: BannerAdCache? = null
    lateinit var scope: CoroutineScope
    lateinit var loadTracker: SlotLoadTracker
    lateinit var eligibilityEvaluator: AdEligibilityEvaluator

    fun requestLoad(slotId: InlineAdSlotId) {
        // The integration is built fresh each time, so nothing carries over between calls except
        // the slot's entry in the store and the tracker's count.
        OnboardingIntegration(0).also { it.first = store; it.fourth = loadTracker; it.fifth = eligibilityEvaluator }.requestLoad(slotId)
    }
}
