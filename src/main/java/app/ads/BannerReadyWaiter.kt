/*
 * Applies a finished banner load to the shared slot state through ReadyStateReducer, then handles
 * the single delayed follow-up the reducer may request.
 */
package app.ads

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal class BannerReadyWaiter(
    private val store: BannerFlow,
    private val placement: InlineAdSlotId,
    private val requestId: Int
) {
    suspend fun awaitReady(result: Result<Any?>) {
        // Skips all work when the slot is no longer tracked.
        store.stateStore.state.value.inlineStates[placement] ?: return
        val retry = Ref.BooleanRef()
        store.stateStore.update(ReadyStateReducer(placement, requestId, result, retry, store))
        // Only the reducer's failure path can set retry.
        if (!retry.element) return
        delay(30_000)
        store.release(placement)
    }
}
