package app.ads

/**
 * Placement and inline surfaces are tracked in separate maps; debug placeholders default off.
 */
data class AdAggregateState(
    val runtimeState: AdRuntimeState,
    val appOpenSessionState: AppOpenSessionState,
    val placementStates: Map<AdPlacement, PlacementStateMachine.PlacementState>,
    val latestTraces: Map<AdPlacement, String>,
    val inlineStates: Map<InlineSurfaceKey, PlacementStateMachine.PlacementState>,
    val inlineLatestTraces: Map<InlineSurfaceKey, String>,
    val showsDebugPlaceholders: Boolean = false,
)
