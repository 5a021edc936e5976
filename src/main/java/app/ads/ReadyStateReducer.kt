/*
 * Reduces the aggregate ad state after one inline banner or native load finishes. Each constructor
 * fixes a case index: 0 for banner and 1 for native. An instance is passed to the state store's
 * update. It writes its retry decision into a BooleanRef that the caller reads afterwards. It
 * returns the state unchanged when the slot is gone, has the other format, is detached or carries
 * a different load generation.
 */
package app.ads

import kotlin.jvm.internal.Ref

/**
 * Applies a finished inline ad load to the slot state, as long as the slot
 * is still attached and waiting for that same load generation.
 */
internal class ReadyStateReducer private constructor(
    private val caseIndex: Int,
    private val slotId: InlineAdSlotId,
    private val loadGeneration: Int,
    private val result: Result<Any?>,
    private val retry: Ref.BooleanRef,
    private val flow: Any
) : (AdAggregateState) -> AdAggregateState {

    /**
     * Native variant. Case index 1 makes invoke cast flow to NativeFlow and expect the NATIVE
     * format.
     */
    constructor(
        slotId: InlineAdSlotId,
        loadGeneration: Int,
        result: Result<Any?>,
        flow: NativeFlow,
        retry: Ref.BooleanRef
    ) : this(1, slotId, loadGeneration, result, retry, flow)

    /**
     * Banner variant. Case index 0 makes invoke cast flow to BannerFlow and expect the BANNER
     * format.
     */
    constructor(
        slotId: InlineAdSlotId,
        loadGeneration: Int,
        result: Result<Any?>,
        retry: Ref.BooleanRef,
        flow: BannerFlow
    ) : this(0, slotId, loadGeneration, result, retry, flow)

    override fun invoke(state: AdAggregateState): AdAggregateState {
        val clock = if (caseIndex == 0) (flow as BannerFlow).clock else (flow as NativeFlow).clock
        val current = state.inlineStates[slotId] ?: return state
        val expectedFormat = if (caseIndex == 0) AdFormat.BANNER else AdFormat.NATIVE
        if (current.format != expectedFormat || !current.isAttached || current.loadGeneration != loadGeneration) return state

        val nextCard = if (result.isSuccess) {
            // Success clears every failure and retry field. Banners keep their earlier
            // loadedAtMillis, while native slots are stamped with the current time.
            current.copy(
                loadStatus = LoadStatus.READY,
                loadedAtMillis = if (caseIndex == 0) current.loadedAtMillis else clock.nowMillis(),
                lastFailureReason = null,
                blockedReason = null,
                loadFailureKind = null,
                loadFailureCount = 0,
                retryAtMillis = null,
                hasLiveAdObject = true
            )
        } else {
            val error = result.exceptionOrNull()
            val failureKind = (error as? AdInventoryException)?.reason ?: AdErrorCode.UNKNOWN
            // Example: a first UNKNOWN failure gives attempt 1, so retry is true, retryCount rises
            // by one and retryAtMillis becomes now plus 30000. A second failure gives attempt 2,
            // so there is no retry.
            val attempt = current.loadFailureCount + 1
            // Only the first failure that is not a no-fill gets one delayed retry
            retry.element = failureKind != AdErrorCode.NO_FILL && attempt <= 1
            current.copy(
                loadStatus = LoadStatus.ERROR,
                lastFailureReason = error?.message ?: "unknown_error",
                loadFailureKind = failureKind,
                loadFailureCount = attempt,
                retryCount = current.retryCount + if (retry.element) 1 else 0,
                retryAtMillis = if (retry.element) clock.nowMillis() + 30_000 else null
            )
        }
        val trace = InlineAdTraceState(
            slotId = slotId,
            format = if (caseIndex == 0) AdFormat.BANNER else AdFormat.NATIVE,
            timestampMillis = clock.nowMillis(),
            attemptKind = AttemptKind.INITIAL_LOAD,
            stage = if (result.isSuccess) SlotLoadState.READY else SlotLoadState.FAILED,
            summary = if (result.isSuccess) "${if (caseIndex == 0) "Banner" else "Native"} ad ready" else nextCard.lastFailureReason!!
        )
        // Map plus replaces any earlier card and trace for this slot and leaves other slots as
        // they were.
        return state.copy(
            inlineStates = state.inlineStates + (slotId to nextCard),
            inlineLatestTraces = state.inlineLatestTraces + (slotId to trace)
        )
    }
}
