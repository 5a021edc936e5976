/*
 * Waits for startup app-open inventory by polling the shared store's state. An ERROR status or a
 * timeout is recorded on the STARTUP_APP_OPEN channel under store.lock and reported through
 * onResult. A READY status or ineligibility falls through to host.showStartupAd instead.
 */
package app.ads

import android.app.Activity
import kotlinx.coroutines.delay

internal class StartupInventoryWaiter(
    private val host: AppOpenAdManager,
    private val activity: Activity,
    private val onResult: (AttemptTerminalState) -> Unit,
    private val timeoutMillis: Long
) {
    // Polls every 50 ms until the app-open ad is ready, fails to load, or the timeout elapses.
    suspend fun run() {
        val startedAtMillis = host.clock.now()
        while (true) {
            val state = host.store.state.value
            // A missing entry is treated as a fresh APP_OPEN placement, not as an error.
            val placement = state.placementStates[AdKind.APP_OPEN] ?: AdPlacementState(AdKind.APP_OPEN)
            // Ineligibility breaks rather than returns, so showStartupAd still runs and decides
            // the outcome.
            if (!host.coordinator.evaluator.evaluateAdEligibility(state.runtimeState, AdKind.APP_OPEN).canRequestAds) {
                break
            }
            val status = placement.status
            if (status == AdStatus.READY) {
                break
            }
            if (status == AdStatus.ERROR) {
                val reason = placement.lastFailureReason ?: "startup_load_failed"
                val store = host.store
                synchronized(store.lock) {
                    val holder = store.mutableState
                    holder.value = holder.value.withChannelStatus(
                        AdChannel.STARTUP_APP_OPEN,
                        host.clock.now(),
                        ResultKind.FAILED,
                        reason
                    )
                }
                onResult.invoke(ShowAdResult.Failure(reason))
                return
            }
            val elapsedMillis = host.clock.now() - startedAtMillis
            // A negative timeout counts as zero. With a 3,000 ms timeout, the first poll at 3,000
            // ms or later times out.
            if (elapsedMillis >= timeoutMillis.coerceAtLeast(0L)) {
                val store = host.store
                synchronized(store.lock) {
                    val holder = store.mutableState
                    holder.value = holder.value.withChannelStatus(
                        AdChannel.STARTUP_APP_OPEN,
                        host.clock.now(),
                        ResultKind.NOT_READY,
                        "Timed out waiting for startup inventory"
                    )
                }
                // Starts a new load, if eligible, before reporting the timeout.
                host.preloadIfEligible()
                onResult.invoke(ShowAdResult.TimedOut)
                return
            }
            delay(50L)
        }
        host.showStartupAd(activity, onResult)
    }
}
