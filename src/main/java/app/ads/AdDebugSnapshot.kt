package app.ads

/**
 * Fullscreen placements and inline slots are kept in separate maps, each keyed by its own id type.
 */
data class AdDebugSnapshot(
    val runtimeState: AdRuntimeState,
    val appOpenSessionState: AdAppOpenSessionState,
    val placementStates: Map<AdKind, AdPlacementState>,
    val latestTraces: Map<AdKind, AdOpportunityTraceState>,
    val inlineStates: Map<InlineAdSlotId, AdPlacementState>,
    val inlineLatestTraces: Map<InlineAdSlotId, AdOpportunityTraceState>,
    val showsDebugPlaceholders: Boolean = false,
    val eligibilityDecisions: LinkedHashMap<AdKind, AdFullscreenOpportunityDecision>,
    val inventory: AdInventoryDebugSnapshot?,
)
