/*
 * Immutable snapshot combining runtime and app-open session state with per-kind, per-channel and
 * per-inline-slot states and traces; debug placeholders default to off.
 */
package app.ads

data class AdAggregateState(
    val runtimeState: AdRuntimeState,
    val appOpenSessionState: AdAppOpenSessionState,
    val placementStates: Map<AdKind, AdPlacementState>,
    val latestTraces: Map<AdChannel, AdOpportunityTraceState>,
    val inlineStates: Map<InlineAdSlotId, InlineAdState>,
    val inlineLatestTraces: Map<InlineAdSlotId, InlineAdTraceState>,
    val showsDebugPlaceholders: Boolean = false,
)
