package app.ads

import app.ads.eligibility.AdEligibilityEvaluator
import app.ads.state.AdStateStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Loads and shows the fullscreen formats for the controller: a load starts only when the SDK is
 * initialized and the kind is eligible, a failed load is retried once after 30 s, and a show is
 * refused while another fullscreen presents or the global cooldown after the last dismissal runs.
 */
class Preloader(
    private val scope: CoroutineScope,
    private val store: AdStateStore,
    private val clock: AdClock,
    private val evaluator: AdEligibilityEvaluator,
) {
    private val scheduled = mutableMapOf<AdKind, () -> Unit>()

    /** Keeps the preload to run again when a load of kind fails. */
    fun schedulePreload(kind: AdKind, loader: Any, preload: () -> Unit) {
        scheduled[kind] = preload
    }

    private fun place(kind: AdKind, change: (AdPlacementState) -> AdPlacementState) = store.dispatch { state ->
        state.copy(placementStates = state.placementStates + (kind to change(state.placementStates[kind] ?: AdPlacementState(kind))))
    }

    fun load(kind: AdKind, hasAd: Boolean, loading: Boolean, load: suspend () -> Result<Unit>): Job? {
        val runtime = store.state.value.runtimeState
        if (hasAd || loading || runtime.sdkInitState != InitStatus.INITIALIZED) return null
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
     * present gets the closed and failed callbacks of the SDK adapter. A dismissal starts the
     * global fullscreen cooldown.
     */
    fun show(
        kind: AdKind,
        channel: AdChannel,
        isUserAttributable: Boolean,
        present: ((Long) -> Unit, (AdFullscreenShowFailure) -> Unit) -> Unit,
        onResult: (AttemptTerminalState) -> Unit,
        preload: () -> Unit,
    ) {
        val state = store.state.value
        val now = clock.now()
        val decision = evaluator.evaluateAdEligibility(state.runtimeState, kind)
        val block = if (!decision.canRequestAds) FullscreenShowBlock(decision.reason, decision.reason.name)
        else checkFullscreenBlock(state.runtimeState, state.placementStates, kind, now, isUserAttributable)
        if (block != null) {
            store.dispatch { it.withChannelStatus(channel, now, ResultKind.BLOCKED, block.reasonDetail) }
            onResult(AttemptBlocked(block.reason, block.reasonDetail))
            return
        }
        place(kind) { it.copy(status = AdStatus.SHOWING) }
        store.dispatch { it.copy(runtimeState = it.runtimeState.copy(activeFullscreenPlacement = kind, inlineFullscreenMaskUntil = null)) }
        present({ closedAt ->
            store.dispatch {
                val cooldown = it.runtimeState.servingPolicy.fullscreenGlobalCooldownMillis
                AttemptReducers.finishAttempt(it, kind, closedAt, AttemptResult.SHOWN, "").copy(
                    runtimeState = it.runtimeState.copy(
                        activeFullscreenPlacement = null,
                        lastFullscreenDismissedPlacement = kind,
                        lastFullscreenDismissedAt = closedAt,
                        fullscreenCooldownUntil = closedAt + cooldown,
                        inlineFullscreenMaskUntil = closedAt + 250,
                    ),
                ).withChannelStatus(channel, closedAt, ResultKind.SHOWN, "")
            }
            onResult(AttemptShown)
            preload()
        }, { failure ->
            store.dispatch {
                AttemptReducers.finishAttempt(it, kind, clock.now(), AttemptResult.FAILED, failure.message)
                    .copy(runtimeState = it.runtimeState.copy(activeFullscreenPlacement = null))
                    .withChannelStatus(channel, clock.now(), ResultKind.FAILED, failure.message)
            }
            onResult(AttemptFailed(failure.message))
            preload()
        })
    }
}
