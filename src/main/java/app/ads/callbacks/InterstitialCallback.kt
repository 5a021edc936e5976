package app.ads.callbacks

import app.ads.AdAccessState
import app.ads.AdAggregateState
import app.ads.AdFullscreenOpportunityDecision
import app.ads.AdPlacementState
import app.ads.InterstitialAdManager

/**
 * The user-path interstitial's own show policy: it adds no rule to the eligibility evaluator and
 * the fullscreen checks that run before it.
 */
class InterstitialCallback(private val manager: InterstitialAdManager, private val kind: Int) :
    (AdAggregateState, AdPlacementState) -> AdFullscreenOpportunityDecision {
    override fun invoke(state: AdAggregateState, placement: AdPlacementState) =
        AdFullscreenOpportunityDecision(true, AdAccessState.ELIGIBLE, AdAccessState.ELIGIBLE.name)
}
