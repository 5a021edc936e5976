package app.manager

import app.ads.AdFullscreenOpportunityDecision

/** A show request's default block detail: the decision's own detail text. */
class DefaultBlockDetail(private val kind: Int) : (AdFullscreenOpportunityDecision) -> String {
    override fun invoke(decision: AdFullscreenOpportunityDecision): String = decision.reasonDetail
}
