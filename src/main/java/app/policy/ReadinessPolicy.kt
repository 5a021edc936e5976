package app.policy

import app.ads.AdClock
import app.ads.AdPlacementState
import app.ads.AdRuntimeState
import app.ads.AdStatus

/** When a placement counts as ready to show and may come back from a block, with a hook for each state change; rules add to it. */
abstract class ReadinessPolicy(val clock: AdClock) {
    open fun isReady(runtimeState: AdRuntimeState, placementState: AdPlacementState): Boolean =
        placementState.status == AdStatus.READY

    abstract fun onChanged(runtimeState: AdRuntimeState, placementState: AdPlacementState)

    /** Runs on a blocked placement before it is lifted. */
    open fun prepareRecovery(runtimeState: AdRuntimeState, placementState: AdPlacementState) = Unit

    /** Whether a lifted placement may go back to IDLE; a rule may refuse it. */
    open fun canRecover(runtimeState: AdRuntimeState, placementState: AdPlacementState): Boolean = true
}
