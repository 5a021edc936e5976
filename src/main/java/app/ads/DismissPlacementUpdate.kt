package app.ads

internal class DismissPlacementUpdate(private val placement: ShowRequest, private val dismissedAt: Long, private val now: Long) : (AdAggregateState) -> AdAggregateState {
    override fun invoke(s: AdAggregateState): AdAggregateState {
        val state = s.runtimeState
        val current = s.placementStates[placement.placement] ?: return s
        val placementName = placement.placement
        // Without an entry the state is returned unchanged. Example: a 60000 ms cooldown dismissed
        // at 1000 gives 61000; a zero or negative policy leaves fullscreenCooldownUntil null.
        val nextStateRuntime = state.copy(
            activeFullscreenPlacement = if (state.activeFullscreenPlacement == placementName) null else state.activeFullscreenPlacement,
            lastFullscreenDismissedPlacement = placementName,
            lastFullscreenDismissedAt = dismissedAt,
            fullscreenCooldownUntil = (state.servingPolicy.fullscreenGlobalCooldownMillis.coerceAtLeast(0L) + dismissedAt).takeIf { it > dismissedAt },
            inlineFullscreenMaskUntil = 250L + dismissedAt,
        )
        // lastShowTime becomes the dismissal time, replacing the show start.
        val nextStateState = current.copy(status = AdStatus.IDLE, lastShowTime = dismissedAt, impressionCount = current.impressionCount + 1)
        val next = s.copy(
            runtimeState = nextStateRuntime, placementStates = s.placementStates +
                    (placementName to nextStateState)
        )
        return next.withChannelError(placement.channel, now, ResultKind.SHOWN, "Dismissed")
    }
}
