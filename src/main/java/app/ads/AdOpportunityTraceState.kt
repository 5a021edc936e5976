/*
 * Records one ad opportunity attempt on a channel: when it ran, its outcome, and the placement
 * status before and after it.
 */
package app.ads

data class AdOpportunityTraceState(
    val channel: AdChannel,
    val attemptedAt: Long,
    val outcome: ResultKind?,
    val reasonDetail: String,
    val prePlacementStatus: AdStatus? = null,
    val postPlacementStatus: AdStatus?,
    val lastLoadTime: Long?,
    val lastShowTime: Long?,
    val retryTiming: Long?,
)
