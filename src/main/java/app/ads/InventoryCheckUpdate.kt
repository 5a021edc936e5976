/*
 * Decides in one reducer pass whether a fullscreen show request may start. It runs three gates in
 * order: the global fullscreen block, the preloader evaluator's eligibility check and the
 * request's own policy. It then needs a READY placement before presentation is committed. Each of
 * the three gate paths records a BLOCKED channel status. Missing inventory records NOT_READY, and
 * an admitted show passes the SHOWING state to onPresentationCommitted. The other mode resets a
 * placement to IDLE after an expired-inventory failure.
 */
package app.ads

/**
 * Reducer deciding whether a fullscreen show may start. Mode 0 (payload the Preloader) returns a
 * Pair of new state and ShowAdmission; any other mode (payload AdFullscreenShowFailure) returns
 * only the new state.
 */
internal class InventoryCheckUpdate(
    private val request: ShowRequest,
    private val now: Long,
    private val payload: Any,
    private val mode: Int,
) : (AdAggregateState) -> (Any) {
    /**
     * The result type depends on mode, so callers must cast it: Pair<AdAggregateState,
     * ShowAdmission> for 0, AdAggregateState otherwise.
     */
    override fun invoke(s: AdAggregateState): Any {
        return when (mode) {
            0 -> {
                val channel = request.channel
                val preloader = payload as Preloader
                val runtime = s.runtimeState
                val placementStates = s.placementStates
                val placement = request.placement
                val policyBlockDetail = request.policyBlockDetail
                // A placement with no entry starts from a fresh AdPlacementState here. The failure
                // branch below instead skips a missing entry.
                val current = placementStates[placement] ?: AdPlacementState(placement)
                val fullscreenBlock = checkFullscreenBlock(runtime, s.placementStates, placement, now, request.ignoreFullscreenCooldown)
                if (fullscreenBlock != null) {
                    val state = s.withChannelStatus(channel, now, ResultKind.BLOCKED, fullscreenBlock.reasonDetail)
                    // A global fullscreen block always reports COOLDOWN_ACTIVE, whatever
                    // reasonDetail says. It changes only the channel status and leaves the
                    // placement entry alone.
                    state to ShowAdmission(false, false, Blocked(AdAccessState.COOLDOWN_ACTIVE))
                } else {
                    val eligibility = preloader.evaluator.evaluateAdEligibility(runtime, placement)
                    val reason = eligibility.reason
                    if (!eligibility.canRequestAds) {
                        // The eligibility result is wrapped as an opportunity decision, so
                        // policyBlockDetail formats it the same way as a policy refusal.
                        val eligibilityDecision = AdFullscreenOpportunityDecision(false, reason, reason.name)
                        val blockDetail = policyBlockDetail.invoke(eligibilityDecision)
                        val state = s.blockPlacement(placement, current, reason).withChannelStatus(channel, now, ResultKind.BLOCKED, blockDetail)
                        state to ShowAdmission(false, false, Blocked(reason))
                    } else {
                        // The policy sees the state as it was before this pass, with current
                        // possibly still BLOCKED.
                        val policy = request.evaluate.invoke(s, current)
                        val policyReason = policy.reason
                        if (!policy.allowed) {
                            val blockDetail = policyBlockDetail.invoke(policy)
                            // The steps run in order: onPolicyBlocked changes the state first,
                            // then the block is written onto that result, then the channel status.
                            val state = request.onPolicyBlocked.invoke(s, policyReason).blockPlacement(placement, current, policyReason).withChannelStatus(channel, now, ResultKind.BLOCKED, blockDetail)
                            state to ShowAdmission(false, false, Blocked(policyReason))
                        } else {
                            // All three gates have passed, so an earlier block is lifted. This
                            // cleared entry is also what gets stored on the NOT_READY path.
                            val unblocked = if (current.status == AdStatus.BLOCKED) {
                                current.copy(status = AdStatus.IDLE, blockedReason = null)
                            } else {
                                current
                            }
                            // Shows only when READY and isCooldownElapsed(now) is false. The state
                            // handed to onPresentationCommitted already marks the placement
                            // SHOWING and active, while unblocked is passed as the pre-show entry.
                            if (unblocked.status == AdStatus.READY && !unblocked.isCooldownElapsed(now)) {
                                // Clearing inlineFullscreenMaskUntil means an admitted show ends
                                // any mask left by an earlier dismissal.
                                val state = request.onPresentationCommitted.invoke(
                                    s.copy(
                                        runtimeState = runtime.copy(
                                            activeFullscreenPlacement = placement,
                                            inlineFullscreenMaskUntil = null
                                        ), placementStates = placementStates + (placement to unblocked.copy(
                                            status = AdStatus.SHOWING,
                                            lastShowTime = now,
                                            blockedReason = null
                                        ))
                                    ), unblocked, now
                                )
                                // The first flag is true only on this path. No channel status is
                                // written here; the callback's returned state is used as is.
                                state to ShowAdmission(true, false, null)
                            } else {
                                val state = s.copy(
                                    placementStates = placementStates +
                                            (placement to unblocked)
                                ).withChannelStatus(
                                    channel,
                                    now,
                                    ResultKind.NOT_READY,
                                    "Inventory missing or expired"
                                )
                                // The second flag is true only on this path, which sets no block
                                // on the placement.
                                state to ShowAdmission(false, true, ShowAdResult.NoAd)
                            }
                        }
                    }
                }
            }

            else -> {
                // The local var shadows the parameter so the state can be replaced conditionally.
                var s = s
                val oldState = s.placementStates[request.placement]
                // If the placement has no entry, the state comes back unchanged and no channel
                // error is recorded. Otherwise the channel error carries the failure's message.
                if (oldState != null) s = s.withPlacementState(request.placement, oldState, AdStatus.IDLE)
                        .withChannelError(request.channel, now, ResultKind.NOT_READY, (payload as AdFullscreenShowFailure).message)
                s
            }
        }
    }
}
