/*
 * Records one inline slot attempt with its time, outcome and reason; attempts default to
 * INITIAL_LOAD.
 */
package app.ads

data class InlineAdTraceState(
    val slotId: InlineAdSlotId,
    val format: AdFormat,
    val attemptedAt: Long,
    val attemptKind: AttemptKind = AttemptKind.INITIAL_LOAD,
    val outcome: ResultKind,
    val reasonDetail: String,
)
