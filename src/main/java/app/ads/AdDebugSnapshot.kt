/*
 * Bundles runtime, app-open session, per-placement, per-channel and per-inline-slot states into
 * one read-only value for debugging. Inventory may be null and debug placeholders default to
 * hidden.
 */
package app.ads

data class AdDebugSnapshot(
    val runtimeState: AdRuntimeState,
    val appOpenSessionState: AdAppOpenSessionState,
    val placementStates: Map<AdKind, AdPlacementState>,
    val latestTraces: Map<AdChannel, AdOpportunityTraceState>,
    val inlineStates: Map<InlineAdSlotId, InlineAdState>,
    val inlineLatestTraces: Map<InlineAdSlotId, InlineAdTraceState>,
    val showsDebugPlaceholders: Boolean = false,
    val eligibilityDecisions: Map<AdKind, AdEligibilityDecision>,
    val inventory: AdInventoryDebugSnapshot?,
)
