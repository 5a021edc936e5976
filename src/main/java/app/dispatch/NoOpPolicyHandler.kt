package app.dispatch

import app.ads.AdAccessState
import app.ads.AdAggregateState

/** A show request's default policy-block hook: the state stays as it is. */
class NoOpPolicyHandler(private val kind: Int) : (AdAggregateState, AdAccessState) -> AdAggregateState {
    override fun invoke(state: AdAggregateState, reason: AdAccessState): AdAggregateState = state
}
