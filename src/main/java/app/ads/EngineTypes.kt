package app.ads


/** How a consent flow run ended. */
sealed class LegacyConsentResult
object FlowDone : LegacyConsentResult()
data class FlowFailure(val code: FlowResultCode) : LegacyConsentResult()
data class FlowSkipped(val reason: FlowAccessReason) : LegacyConsentResult()

enum class FlowResultCode { CONFLICTING_ACTIVE_FLOW, PRIVACY_INTEGRATION_UNAVAILABLE, ONBOARDING_INTEGRATION_UNAVAILABLE }
enum class FlowAccessReason { ADS_DISABLED, PREMIUM, GRACE_PERIOD, FLOW_NOT_REQUIRED }

/** How one fullscreen show attempt ended: Blocked, AttemptFailed or a ShowAdResult. */
typealias AttemptTerminalState = AdBase

data class AttemptFailed(val message: String) : AdBase()

/** What a show request reports once admitted: shown and dismissed, no ad, or a failed show. */
sealed class ShowAdResult : AdBase() {
    object Scheduled : ShowAdResult()
    object NoAd : ShowAdResult()
    data class Failure(val message: String) : ShowAdResult()
    /** The startup ad was not ready within its threshold (the startup waiters). */
    object TimedOut : ShowAdResult()
}

enum class AttemptResult { SHOWN, FAILED }

/** The splash's startup ad was already loaded when asked for. */
object Preloaded : AdBase()

object AdMobIds {
    val appIdPattern = Regex("ca-app-pub-\\d{16}~\\d{10}")
}

/** Hands an integration the controller that owns it. */
class ControllerCallback(val controller: AdController, val kind: Int)

/** Counts the loads a slot flow has started. */
class SlotLoadTracker {
    var started = 0
}

object AttemptReducers {
    fun finishAttempt(state: AdAggregateState, placement: AdKind, now: Long, result: AttemptResult, detail: String): AdAggregateState {
        val current = state.placementStates[placement] ?: AdPlacementState(placement)
        val next = if (result == AttemptResult.SHOWN) current.copy(status = AdStatus.IDLE, lastShowTime = now)
        else current.copy(status = AdStatus.ERROR, lastFailureReason = detail)
        return state.copy(placementStates = state.placementStates + (placement to next))
    }
}

/**
 * Controller-bound updates: 1 marks the user seen on the first reconcile, 2 starts the Mobile Ads
 * SDK once consent and policy allow it (ads never start before).
 */
class ControllerUpdate(private val controller: AdController, private val kind: Int) : (AdAggregateState) -> AdAggregateState {
    override fun invoke(state: AdAggregateState): AdAggregateState {
        val runtime = state.runtimeState
        return when (kind) {
            1 -> if (runtime.hasUserBeenSeen) state else state.copy(runtimeState = runtime.copy(hasUserBeenSeen = true, firstSeenTimestamp = controller.clock.now()))
            2 -> {
                val allowed = controller.eligibilityEvaluator.evaluateAdEligibility(runtime, AdKind.APP_OPEN).canInitializeSdk
                if (runtime.sdkInitState != InitStatus.NOT_INITIALIZED || !allowed) state
                else state.copy(runtimeState = runtime.copy(sdkInitState = InitStatus.INITIALIZED))
            }
            else -> state
        }
    }
}

/** 0 sets the ad-free flag. */
class FlagUpdate(private val flag: Boolean, private val kind: Int) : (AdAggregateState) -> AdAggregateState {
    override fun invoke(state: AdAggregateState): AdAggregateState =
        state.copy(runtimeState = state.runtimeState.copy(isPremium = flag))
}

/** Attaches (true) or detaches (false) an inline slot, creating a native slot on first attach. */
class InlineLoadRequest(private val kind: Int, private val slotId: InlineAdSlotId, private val attached: Boolean) : (AdAggregateState) -> AdAggregateState {
    override fun invoke(state: AdAggregateState): AdAggregateState {
        val slot = state.inlineStates[slotId]
            ?: InlineAdState(slotId, AdFormat.NATIVE, InlineSurfaceConfig(), false, false, LoadStatus.IDLE, null, null, null, null, null, 0, 0, null, false, 0, null)
        return state.copy(inlineStates = state.inlineStates + (slotId to slot.copy(isAttached = attached, isVisible = attached)))
    }
}
