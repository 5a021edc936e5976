/*
 * Two reducers for placement entries. Mode 0 lifts a BLOCKED placement back to IDLE once
 * eligibility, the global fullscreen block and the readiness policy all allow it, and reports
 * success through a boolean ref. Mode 1 records a show failure as ERROR. On the first failure it
 * also sets a 30 second retry delay and retryAfter, and it records a FAILED channel error. Callers
 * read the refs only after dispatch has run this reducer.
 */
package app.ads

import app.policy.ReadinessPolicy
import java.io.Serializable
import kotlin.jvm.internal.Ref

internal class PlacementStateUpdate private constructor(
    private val mode: Int,
    private val target: Any,
    private val detail: Any,
    private val outcome: Serializable,
    private val now: Long,
    private val preloader: Preloader,
) : (AdAggregateState) -> AdAggregateState {

    /**
     * Mode 0. unblocked is set to true only when the placement is actually restored, and is never
     * reset to false.
     */
    constructor(
        placement: AdKind,
        preloader: Preloader,
        now: Long,
        readinessPolicy: ReadinessPolicy,
        unblocked: Ref.BooleanRef,
    ) : this(0, placement, readinessPolicy, unblocked, now, preloader)

    /**
     * Mode 1. retryDelay receives the delay the caller uses to schedule onDone, and is left
     * untouched when no retry applies.
     */
    constructor(
        request: ShowRequest,
        error: AdFullscreenShowFailure,
        retryDelay: Ref.ObjectRef<Long?>,
        now: Long,
        preloader: Preloader,
    ) : this(1, request, error, retryDelay, now, preloader)

    override fun invoke(s: AdAggregateState): AdAggregateState {
        return when (mode) {
            0 -> {
                // Lifts a block from the placement once eligibility and cooldown allow it again.
                val placement = target as AdKind
                val readinessPolicy = detail as ReadinessPolicy
                val unblocked = outcome as Ref.BooleanRef
                var s = s
                val runtime = s.runtimeState
                val placementStates = s.placementStates
                val current = placementStates[placement]
                if (current != null && current.status == AdStatus.BLOCKED &&
                    preloader.evaluator.evaluateAdEligibility(runtime, placement).canRequestAds &&
                    checkFullscreenBlock(runtime, s.placementStates, placement, now, false) == null
                ) {
                    // prepareRecovery runs on the still-BLOCKED entry whenever the first checks
                    // pass, even if canRecover then refuses.
                    readinessPolicy.prepareRecovery(runtime, current)
                    val next = current.copy(status = AdStatus.IDLE, blockedReason = null)
                    if (readinessPolicy.canRecover(runtime, next)) {
                        unblocked.element = true
                        s = s.copy(
                            placementStates = placementStates +
                                    (placement to next)
                        )
                    }
                }
                s
            }

            else -> {
                val request = target as ShowRequest
                val error = detail as AdFullscreenShowFailure
                @Suppress("UNCHECKED_CAST")
                val retryDelay = outcome as Ref.ObjectRef<Long?>
                var s = s
                val placementStates = s.placementStates
                val current = placementStates[request.placement]
                if (current != null) {
                    // The failure kind is reset to UNKNOWN and the count goes up by one on every
                    // call.
                    var next = current.copy(status = AdStatus.ERROR, lastFailureReason = error.message, loadFailureKind = AdErrorCode.UNKNOWN, loadFailureCount = current.loadFailureCount + 1)
                    if (next.loadFailureKind != AdErrorCode.NO_FILL) {
                        // The delay is set only when the new count is exactly 1. Example: count 0
                        // becomes 1 and gets 30000; count 1 becomes 2 and gets no delay.
                        if (next.loadFailureCount in 1..<2) {
                            retryDelay.element = 30000L
                        }
                    }
                    // The copy below rebuilds the map with this placement mapped to next,
                    // replacing the entry written here.
                    s = s.withPlacementState(request.placement, current, AdStatus.ERROR)
                    // retryCount advances only when a delay was set. Example: clock at 1000 with a
                    // 30000 delay gives retryAfter 31000, read from preloader.clock rather than now.
                    val increment = if (retryDelay.element == null) 0 else 1
                    val retryCount = current.retryCount + increment
                    val delay = retryDelay.element
                    next = next.copy(
                        retryCount = retryCount,
                        retryAfter = if (delay != null) preloader.clock.now() + delay else null
                    )
                    s = s.copy(
                        placementStates = placementStates +
                                (request.placement to next)
                    )
                    // The channel error is stamped with now, not the preloader clock, and carries
                    // the failure's message.
                    return s.withChannelError(request.channel, now, ResultKind.FAILED, error.message)
                }
                s
            }
        }
    }
}
