package app.ads

/**
 * Fullscreen placements and inline slots are kept in separate maps, each keyed by its own id type.
 */
data class AdDebugSnapshot(
    val runtimeState: AdRuntimeState,
    val appOpenSessionState: AppOpenSessionState,
    val placementStates: Map<AdPlacement, AdPlacementState>,
    val latestTraces: Map<AdPlacement, AdOpportunityTraceState>,
    val inlineStates: Map<InlineAdSlotId, AdPlacementState>,
    val inlineLatestTraces: Map<InlineAdSlotId, AdOpportunityTraceState>,
    val showsDebugPlaceholders: Boolean = false,
    val eligibilityDecisions: LinkedHashMap<AdPlacement, AdFullscreenOpportunityDecision>,
    val inventory: AdInventoryDebugSnapshot?,
)
