/*
 * Waits in a coroutine for startup interstitial inventory, then either shows the ad or reports why
 * it could not. On each pass it reads the store snapshot and stops waiting once ads can no longer
 * be requested or the placement is READY, then calls showStartupInterstitial. An ERROR status
 * writes FAILED to the startup channel and reports Failure. Passing the timeout writes NOT_READY,
 * preloads and reports TimedOut.
 */
package app.ads

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class StartupInventoryWaiter2(
    private val host: InterstitialAdManager,
    private val activity: Activity,
    private val callback: (AttemptTerminalState) -> Unit,
    private val timeoutMillis: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val started = host.clock.now()

        // Polls every 50 ms until the interstitial is ready, fails, or the timeout passes.
        while (true) {
            val state = host.store.state.value
            val placement = AdKind.INTERSTITIAL
            // A placement missing from the map is treated as a fresh AdPlacementState for that
            // placement.
            val placementState = state.placementStates[placement] ?: AdPlacementState(placement)
            // When the ad is not eligible, the loop ends and goes on to the show call instead of
            // reporting a failure.
            if (!host.coordinator.evaluator.evaluateAdEligibility(state.runtimeState, placement).canRequestAds) {
                break
            }
            val status = placementState.status
            if (status == AdStatus.READY) {
                break
            }
            if (status == AdStatus.ERROR) {
                val reason = placementState.lastFailureReason ?: "startup_load_failed"
                val store = host.store
                // The store value is read, changed and written back inside the lock, so concurrent
                // writers cannot overwrite this update.
                synchronized(store.lock) {
                    val mutableStateFlow = store.mutableState
                    mutableStateFlow.value = mutableStateFlow.value.withChannelStatus(
                        channel = AdChannel.STARTUP_INTERSTITIAL,
                        updatedAtMillis = host.clock.now(),
                        status = ResultKind.FAILED,
                        reasonDetail = reason
                    )
                }
                callback(Failure(reason))
                return
            }
            // A negative timeout counts as 0, so a pass that finds no READY or ERROR status times
            // out at once. For example, timeoutMillis -5 with 0 ms elapsed gives 0 >= 0.
            if (host.clock.now() - started >= if (timeoutMillis >= 0L) timeoutMillis else 0L) {
                val store = host.store
                synchronized(store.lock) {
                    val mutableStateFlow = store.mutableState
                    mutableStateFlow.value = mutableStateFlow.value.withChannelStatus(
                        channel = AdChannel.STARTUP_INTERSTITIAL,
                        updatedAtMillis = host.clock.now(),
                        status = ResultKind.NOT_READY,
                        reasonDetail = "Timed out waiting for startup inventory"
                    )
                }
                host.preloadIfEligible()
                callback(ShowAdResult.TimedOut)
                return
            }
            delay(50L)
        }

        host.showStartupInterstitial(activity, callback)
    }
}
