package app.ads

import app.ads.eligibility.AdEligibilityEvaluator
import app.ads.state.AdStateStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Loads and shows the fullscreen formats for the controller: a load starts only when the SDK is
 * initialized and the kind is eligible, a failed load is retried once after 30 s, and a show goes
 * through the first commit's show request and reducers.
 */
class Preloader(
    val scope: CoroutineScope,
    val store: AdStateStore,
    val clock: AdClock,
    val evaluator: AdEligibilityEvaluator,
) {
    private val scheduled = mutableMapOf<AdKind, () -> Unit>()

    /** Keeps the preload to run again when a load of kind fails. */
    fun schedulePreload(kind: AdKind, loader: Any, preload: () -> Unit) {
        scheduled[kind] = preload
    }

    private fun place(kind: AdKind, change: (AdPlacementState) -> AdPlacementState) = store.dispatch { state ->
        state.copy(placementStates = state.placementStates + (kind to change(state.placementStates[kind] ?: AdPlacementState(kind))))
    }

    /**
     * An IDLE placement loads although the adapter still holds an ad: a block, once lifted, leaves
     * the placement IDLE with the ad it never showed, and only a new load makes it READY again.
     */
    fun load(kind: AdKind, hasAd: Boolean, loading: Boolean, load: suspend () -> Result<Unit>): Job? {
        val runtime = store.state.value.runtimeState
        val idle = (store.state.value.placementStates[kind]?.status ?: AdStatus.IDLE) == AdStatus.IDLE
        if ((hasAd && !idle) || loading || runtime.sdkInitState != InitStatus.INITIALIZED) return null
        if (!evaluator.evaluateAdEligibility(runtime, kind).canRequestAds) return null
        place(kind) { it.copy(status = AdStatus.LOADING, requestCount = it.requestCount + 1, isInFlight = true) }
        return scope.launch {
            val result = load()
            val failure = result.exceptionOrNull()
            place(kind) {
                if (failure == null) it.copy(status = AdStatus.READY, lastLoadTime = clock.now(), retryCount = 0, isInFlight = false)
                else it.copy(status = AdStatus.ERROR, lastFailureReason = failure.message, loadFailureCount = it.loadFailureCount + 1, isInFlight = false)
            }
            val placement = store.state.value.placementStates.getValue(kind)
            if (failure != null && placement.retryCount == 0) {
                place(kind) { it.copy(retryCount = 1) }
                delay(30_000)
                scheduled[kind]?.invoke()
            }
        }
    }

    /**
     * Admits the request (InventoryCheckUpdate: cooldown and presenting fullscreen, eligibility,
     * the request's own policy, a ready and fresh ad), then presents it. present gets the closed
     * and failed callbacks of the SDK adapter; again preloads the next ad.
     */
    fun show(
        request: ShowRequest,
        present: ((Long) -> Unit, (AdFullscreenShowFailure) -> Unit) -> Unit,
        again: () -> Unit,
    ) {
        val now = clock.now()
        var admission: ShowAdmission? = null
        store.dispatch { state ->
            @Suppress("UNCHECKED_CAST")
            val checked = InventoryCheckUpdate(request, now, this, 0).invoke(state) as Pair<AdAggregateState, ShowAdmission>
            admission = checked.second
            checked.first
        }
        val decided = admission!!
        if (!decided.shouldShow) {
            if (decided.shouldPreload) again()
            request.onResult.invoke(decided.result)
            return
        }
        // The dismissal and the show failure, as LoadRetryHandler modes 0 and 1 (a merged lambda
        // out of the build) handle them.
        present({ dismissedAt ->
            store.dispatch(DismissPlacementUpdate(request, dismissedAt, now))
            // The inline mask ends at dismissedAt + 250 (DelayedPolicyReset's work): only a mask
            // still ending then is cleared.
            val maskEnd = dismissedAt + 250L
            scope.launch {
                delay((maskEnd - clock.now()).coerceAtLeast(0L))
                store.dispatch { s ->
                    if (s.runtimeState.inlineFullscreenMaskUntil != maskEnd) s
                    else s.copy(runtimeState = s.runtimeState.copy(inlineFullscreenMaskUntil = null))
                }
            }
            // again runs before the Scheduled result is reported.
            again()
            request.onResult.invoke(ShowAdResult.Scheduled)
        }, { error ->
            // Expired inventory resets the placement to IDLE and finishes at once with NoAd; no
            // retry is scheduled.
            if (error.isExpired) {
                store.dispatch(InventoryCheckUpdate(request, now, error, 1))
                again()
                request.onResult.invoke(ShowAdResult.NoAd)
            } else {
                val retryDelay = Ref.ObjectRef<Long?>()
                store.dispatch(PlacementStateUpdate(request, error, retryDelay, now, this))
                // When PlacementStateUpdate set a delay, the preload waits for it; without one it
                // does not run on this path.
                val delay = retryDelay.element
                if (delay != null) {
                    scope.launch { DelayedAction(delay, again).run() }
                }
                request.onResult.invoke(ShowAdResult.Failure(error.message))
            }
        })
    }
}
