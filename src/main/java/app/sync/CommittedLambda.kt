package app.sync

import app.ads.AdAggregateState
import app.ads.AdPlacementState

/** A show request's default presentation commit (ButtonLambda case 0): the state stays as it is. */
class CommittedLambda : (AdAggregateState, AdPlacementState, Long) -> AdAggregateState {
    override fun invoke(state: AdAggregateState, placement: AdPlacementState, now: Long): AdAggregateState = state
}
