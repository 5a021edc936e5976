/*
 * Reduces ad state step by step: fullscreen placement loads, their results and native inline slot
 * loads each take an AdAggregateState and return a new copy. Side signals go back to the caller
 * through Ref holders, which the caller reads afterwards. reduceLoadStatus marks a placement
 * LOADING and hands out a generation number. reduceLoadResult captures that same generation and
 * returns a reducer that only applies while the generation still matches, so late results are
 * dropped. updateInlineStates runs one slot through a chain of gates and records why it stopped in
 * a per-slot latest trace, while two further helpers decide on an interstitial when the lifecycle
 * effect fires and slice a back-stack list on destination changes.
 */
package app.ads

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.bell3.LifecycleEffectAction
import app.bell3.MainUiState
import app.chime.settings.DiagnosticsViewModel
import app.inventory.AdInventoryActionHandler
import app.onboarding.OnboardingIntegration
import app.readiness.ReadinessPolicy
import kotlin.jvm.internal.Ref

/**
 * Returns state unchanged unless the placement is eligible, not already in flight and allowed by
 * rcPolicy; only then are triggered and loadGeneration set for the caller.
 */
fun reduceLoadStatus(
    state: AdAggregateState,
    placement: AdPlacement,
    toggleHandler: AdInventoryActionHandler,
    rcPolicy: ReadinessPolicy,
    triggered: Ref.BooleanRef,
    loadGeneration: Ref.IntRef,
): AdAggregateState {
    val runtime = state.runtimeState
    // A placement with no entry starts from a default AdPlacementState, which is stored only once
    // a load starts.
    val currentPlacementState = state.placementStates[placement] ?: AdPlacementState(placement = placement)

    val immediateEligibility = toggleHandler.eligibility.evaluateWithFallback(runtime, placement)
    if (!immediateEligibility.allowed) {
        return state
    }

    if (currentPlacementState.isInFlight) return state

    if (!rcPolicy.shouldLoad(runtime, currentPlacementState)) return state

    triggered.element = true
    // The new generation is the previous request count plus one, e.g. requestCount 2 gives 3;
    // reduceLoadResult later compares against this number.
    val nextGeneration = currentPlacementState.requestCount + 1
    loadGeneration.element = nextGeneration

    // Clearing the failure fields here keeps an earlier error from lingering while the new request
    // runs.
    val loadingPlacement = currentPlacementState.copy(
        status = AdStatus.LOADING,
        requestCount = nextGeneration,
        lastFailureReason = null,
        lastFailureDetail = null,
        isInFlight = true,
    )

    val newPlacementStates = state.placementStates + (placement to loadingPlacement)

    return state.copy(placementStates = newPlacementStates)
}

/**
 * Builds a reducer rather than a state, so the caller can apply it to whatever state is current
 * when the load finishes. It changes nothing unless the placement is still in flight, LOADING and
 * at the generation held in loadGeneration, so a result from a superseded request is ignored.
 */
fun reduceLoadResult(
    placement: AdPlacement,
    loadGeneration: Ref.IntRef,
    clock: Clock,
    result: Result<*>,
    retryBackoffMs: Ref.ObjectRef<Long?>,
): (AdAggregateState) -> AdAggregateState = { state ->
    val currentPlacementState = state.placementStates[placement]
    if (currentPlacementState != null && currentPlacementState.isInFlight && currentPlacementState.status == AdStatus.LOADING && currentPlacementState.requestCount == loadGeneration.element) {
        val isFailure = result.isFailure
        val updatedPlacement = if (!isFailure) {
            currentPlacementState.copy(
                status = AdStatus.READY,
                retryCount = 0,
                lastLoadTime = clock.nowMillis(),
                lastFailureReason = null,
                lastFailureDetail = null,
                loadFailureKind = null,
                loadFailureCount = 0,
                retryAfter = null,
                isInFlight = false,
            )
        } else {
            // An AdInventoryException supplies its reason as the failure kind; any other or
            // missing error counts as UNKNOWN, and a missing message becomes unknown_error.
            val error = result.exceptionOrNull()
            val reasonEx = error as? AdInventoryException
            val failureKind = reasonEx?.reason ?: AdErrorCode.UNKNOWN
            currentPlacementState.copy(
                status = AdStatus.ERROR,
                retryCount = currentPlacementState.retryCount,
                lastFailureReason = error?.message ?: "unknown_error",
                loadFailureKind = failureKind,
                loadFailureCount = currentPlacementState.loadFailureCount + 1,
                isInFlight = false,
            )
        }

        // Only the first failure other than NO_FILL schedules a retry after 30 s.
        if (isFailure) {
            // For example, a non-NO_FILL failure that takes loadFailureCount from 0 to 1 sets 30
            // 000 ms, while a second failure leaves retryBackoffMs as it was.
            when (updatedPlacement.loadFailureKind) {
                AdErrorCode.NO_FILL -> Unit
                else -> when (updatedPlacement.loadFailureCount) {
                    in 1..1 -> retryBackoffMs.element = 30_000L
                    else -> Unit
                }
            }
        }

        // retryCount and retryAfter follow whatever retryBackoffMs holds here, including a value
        // stored by the caller beforehand, on success too. With 30 000 ms and a clock at 1 000,
        // retryAfter is 31 000 and retryCount grows by one; with null, retryAfter becomes null.
        val finalPlacement = updatedPlacement.copy(
            retryCount = updatedPlacement.retryCount + if (retryBackoffMs.element != null) 1 else 0,
            retryAfter = retryBackoffMs.element?.let { clock.nowMillis() + it },
            pendingAttempts = 0,
        )

        state.copy(
            placementStates = state.placementStates + (placement to finalPlacement),
        )
    } else {
        state
    }
}

/**
 * Decides whether one native inline slot should start loading, passing gates in order. Each
 * reported stop replaces the slot's entry in inlineLatestTraces, so only the latest attempt per
 * slot is kept. toggleHandler is set when a stale ad is dropped, and rcPolicy and reqIds are set
 * when a load starts.
 */
fun updateInlineStates(
    state: AdAggregateState,
    slotId: InlineAdSlotId,
    reqIds: Ref.ObjectRef<Int?>,
    toggleHandler: Ref.BooleanRef,
    rcPolicy: Ref.BooleanRef,
    clock: OnboardingIntegration,
): AdAggregateState {
    val currentTraces = state.inlineLatestTraces
    val currentStates = state.inlineStates
    val slotState = currentStates[slotId]
    val now = clock.timeSource.nowMillis()

    // An unknown slot gets only a trace, and no inline state is created for it.
    if (slotState == null) {
        val trace = InlineAdTraceState(
            slotId = slotId, format = AdFormat.NATIVE, attemptedAt = now,
            outcome = SlotLoadState.NOT_READY, reasonDetail = "Slot not attached",
        )
        return state.copy(inlineLatestTraces = currentTraces + (slotId to trace))
    }
    // Non-native slots, like invisible slots or a backgrounded app further down, return unchanged
    // without writing a trace.
    if (slotState.format != AdFormat.NATIVE) return state
    if (!slotState.isAttached) {
        val trace = InlineAdTraceState(
            slotId = slotId, format = AdFormat.NATIVE, attemptedAt = now,
            outcome = SlotLoadState.NOT_READY, reasonDetail = "Slot detached",
        )
        return state.copy(inlineLatestTraces = currentTraces + (slotId to trace))
    }
    // Any configured channel whose latest fullscreen trace is SHOWN blocks the slot; an empty set
    // never blocks.
    if (slotState.surfaceConfig.hideIfChannelShownInSession.any { ch -> state.latestTraces[ch]?.outcome == ResultKind.SHOWN }) {
        val trace = InlineAdTraceState(
            slotId = slotId, format = AdFormat.NATIVE, attemptedAt = now,
            outcome = SlotLoadState.BLOCKED, reasonDetail = "SESSION_APP_OPEN_SUPPRESSED",
        )
        return state.copy(inlineLatestTraces = currentTraces + (slotId to trace))
    }
    if (!slotState.isVisible) return state
    if (!state.runtimeState.isAppForegrounded) return state
    if (state.runtimeState.sdkInitState != InitStatus.INITIALIZED) {
        val trace = InlineAdTraceState(
            slotId = slotId, format = AdFormat.NATIVE, attemptedAt = now,
            outcome = SlotLoadState.BLOCKED, reasonDetail = "SDK not initialized",
        )
        return state.copy(inlineLatestTraces = currentTraces + (slotId to trace))
    }

    // Only this gate records blockedReason on the slot itself, and a later load start clears it
    // again.
    val decision = clock.eligibility.evaluateAdEligibility(state.runtimeState, AdPlacement.NATIVE)
    val blockReason = decision.reason
    if (!decision.allowed) {
        val trace = InlineAdTraceState(
            slotId = slotId, format = AdFormat.NATIVE, attemptedAt = now,
            outcome = SlotLoadState.BLOCKED, reasonDetail = blockReason.name,
        )
        val updated = slotState.copy(blockedReason = blockReason)
        return state.copy(
            inlineStates = currentStates + (slotId to updated),
            inlineLatestTraces = currentTraces + (slotId to trace),
        )
    }

    if (slotState.loadStatus == LoadStatus.READY && slotState.hasLiveAdObject) {
        // A loaded native ad older than one hour is destroyed so that it gets reloaded.
        val stale = (slotState.loadedAtMillis?.let { now - it >= 60 * 60 * 1000 } ?: true)
        // A missing loadedAtMillis counts as stale, and an ad loaded at 0 is dropped at now 3 600
        // 000, being exactly one hour old. The slot returns to IDLE without starting a load, so
        // loading begins on a later call.
        if (stale) {
            clock.nativeAdLoader.destroy(slotId)
            val updated = slotState.copy(
                loadStatus = LoadStatus.IDLE,
                loadedAtMillis = null,
                hasLiveAdObject = false,
            )
            toggleHandler.element = true
            return state.copy(inlineStates = currentStates + (slotId to updated))
        }
        // A fresh ready ad stays in place.
        return state
    }

    // A READY slot without a live ad object is also left alone.
    if (slotState.loadStatus == LoadStatus.LOADING || slotState.loadStatus == LoadStatus.READY) return state

    rcPolicy.element = true
    // The slot generation rises by one, e.g. from 4 to 5, and is handed to the caller through
    // reqIds.
    val nextGen = slotState.loadGeneration + 1
    reqIds.element = nextGen

    val loadingSlot = slotState.copy(
        loadStatus = LoadStatus.LOADING,
        blockedReason = null,
        loadGeneration = nextGen,
    )
    val trace = InlineAdTraceState(
        slotId = slotId, format = AdFormat.NATIVE, attemptedAt = now,
        outcome = SlotLoadState.LOAD_STARTED, reasonDetail = "Loading native ad",
    )
    return state.copy(
        inlineStates = currentStates + (slotId to loadingSlot),
        inlineLatestTraces = currentTraces + (slotId to trace),
    )
}

/**
 * An inactive screen re-evaluates with false, and an active one does nothing while the start bell
 * is loading. Otherwise it either re-evaluates with true or tries an interstitial.
 */
fun handleLifecycleEffect(
    isActive: Boolean,
    uiState: State<MainUiState>,
    viewModel: DiagnosticsViewModel,
    adController: ScreenModel,
    currentActivity: Activity?,
    lifecycleOwner: LifecycleOwner,
): Unit {
    if (!isActive) {
        viewModel.evaluateStatus(false)
    } else if (!uiState.value.isStartBellLoading) {
        val mainUiState = uiState.value
        // Running, loading, blocking issues, or disabled notifications the user is not aware of
        // all skip the ad.
        if (mainUiState.isRunning || mainUiState.isStartBellLoading || mainUiState.hasBlockingIssues || (mainUiState.isNotificationDisabled && !mainUiState.isNotificationAware)) {
            viewModel.evaluateStatus(true)
        } else {
            val placement = AdPlacement.INTERSTITIAL
            val runtimeState = adController.remoteConfigPolicy.state.value.runtimeState
            val remoteConfigPolicy = runtimeState.servingPolicy
            // The ad is tried only if serving is enabled, the user is not ad-free and the policy
            // enables INTERSTITIAL.
            if (remoteConfigPolicy.adsEnabled && !runtimeState.isAdFree && remoteConfigPolicy.isEnabledFor(placement)) {
                // hasBlockingIssues is raised on the view model before the interstitial is
                // requested or checking is set.
                viewModel.uiState.value = viewModel.uiState.value.copy(hasBlockingIssues = true)
                if (currentActivity != null) {
                    adController.showInterstitial(
                        currentActivity,
                        LifecycleEffectAction(
                            kind = 1,
                            viewModel = viewModel,
                            lifecycleOwner = lifecycleOwner,
                        )
                    )
                } else {
                    // Without an activity no ad is shown; checking follows whether the lifecycle
                    // is at least RESUMED.
                    viewModel.setChecking(lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
                }
            } else {
                viewModel.evaluateStatus(true)
            }
        }
    }
}

/**
 * Returns a callback that sets savedStateHandler, then passes destination the back-stack entries
 * from routeHandler up to and including the given entry.
 */
fun reduceDestinationChanged(
    backstackHandler: ArrayList<Any>,
    routeHandler: Ref.IntRef,
    savedStateHandler: Ref.BooleanRef,
    destination: u2.f_2,
    parameters: Bundle?,
): (r2.j) -> Unit = { backStackEntry ->
    savedStateHandler.element = true
    val newEntryIndex = backstackHandler.indexOf(backStackEntry)
    // Entries up to and including this one are handed over together with it.
    val appendedEntries = if (newEntryIndex != -1) {
        // For example, routeHandler 1 and the entry at index 3 yield entries 1 to 3 and move
        // routeHandler to 4, so the next call starts after this entry. If routeHandler is past
        // index + 1, subList throws, and an entry not in the list yields an empty list and leaves
        // routeHandler unchanged.
        val start = routeHandler.element
        val endInclusive = newEntryIndex + 1
        // subList is backed by backstackHandler rather than copied.
        val subList = backstackHandler.subList(start, endInclusive)
        routeHandler.element = endInclusive
        subList
    } else emptyList<Any>()
    destination.a(backStackEntry.b, parameters, backStackEntry, appendedEntries)
}
