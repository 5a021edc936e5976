/*
 * Reducer applied when a shown fullscreen ad is dismissed. It frees the active fullscreen slot if
 * this placement held it and starts the global cooldown and a 250 ms inline mask from the
 * dismissal time. It returns the placement to IDLE with one more impression and records a SHOWN
 * result on the request's channel.
 */
package app.ads

internal class DismissPlacementUpdate(private val request: ShowRequest, private val dismissedAt: Long, private val now: Long) : (AdAggregateState) -> AdAggregateState {
    override fun invoke(s: AdAggregateState): AdAggregateState {
        val runtime = s.runtimeState
        // An unknown placement returns the state unchanged, so no runtime fields are touched
        // either.
        val current = s.placementStates[request.placement] ?: return s
        val placementKind = request.placement
        // Example: a 5000 cooldown and dismissedAt 1000 give fullscreenCooldownUntil 6000. A zero
        // or negative cooldown coerces to 0, the sum equals dismissedAt, takeIf fails, and the
        // field becomes null.
        val nextRuntime = runtime.copy(
            activeFullscreenPlacement = if (runtime.activeFullscreenPlacement == placementKind) null else runtime.activeFullscreenPlacement,
            lastFullscreenDismissedPlacement = placementKind,
            lastFullscreenDismissedAt = dismissedAt,
            fullscreenCooldownUntil = (runtime.servingPolicy.fullscreenGlobalCooldownMillis.coerceAtLeast(0L) + dismissedAt).takeIf { it > dismissedAt },
            inlineFullscreenMaskUntil = 250L + dismissedAt,
        )
        val nextPlacementState = current.copy(status = AdStatus.IDLE, lastShowTime = dismissedAt, impressionCount = current.impressionCount + 1)
        val next = s.copy(
            runtimeState = nextRuntime, placementStates = s.placementStates +
                    (placementKind to nextPlacementState)
        )
        // The channel entry is stamped with now, while the placement and runtime fields use
        // dismissedAt.
        return next.withChannelError(request.channel, now, ResultKind.SHOWN, "Dismissed")
    }
}
