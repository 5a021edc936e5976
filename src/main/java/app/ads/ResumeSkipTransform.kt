/*
 * Applies a one-shot skip to an AdAggregateState. If the runtime state asks to skip the next
 * resume app-open ad, it clears that request, records BLOCKED for RESUME_APP_OPEN at
 * timestampMillis and sets skippedFlag to true. Otherwise it returns the same input object.
 */
package app.ads

import kotlin.jvm.internal.Ref

class ResumeSkipTransform(
    val skippedFlag: Ref.BooleanRef,
    val timestampMillis: Long,
) : Function1<AdAggregateState, AdAggregateState> {

    override fun invoke(previous: AdAggregateState): AdAggregateState {
        fun AdAggregateState.skipPendingResumeAd(now: Long): AdAggregateState =
            if (runtimeState.shouldSkipNextResumeAppOpen) {
                // This line only ever sets the flag and never clears it.
                skippedFlag.element = true
                copy(
                    runtimeState = runtimeState.copy(
                        shouldSkipNextResumeAppOpen = false,
                    ),
                ).withChannelStatus(
                    AdChannel.RESUME_APP_OPEN,
                    now,
                    ResultKind.BLOCKED,
                    "Resume opportunity explicitly skipped",
                )
            } else {
                this
            }
        return previous.skipPendingResumeAd(timestampMillis)
    }
}
