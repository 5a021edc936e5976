/*
 * Keeps the ad engine's aggregate state in a MutableStateFlow and exposes it as a read-only
 * StateFlow. Each dispatch runs a reducer on the current value and stores its result while holding
 * the lock, so concurrent dispatches take turns instead of overwriting one another. initialState
 * builds the starting value from AdSystemConfig defaults.
 */
package app.ads.state

import app.ads.AdAggregateState
import app.ads.AdAppOpenSessionState
import app.ads.AdConsentSnapshot
import app.ads.AdRuntimeState
import app.ads.AdServingPolicySnapshot
import app.ads.AdSuppressionState
import app.ads.AdSystemConfig
import app.ads.InitStatus
import app.ads.InstallStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The ad engine's one state, changed only by reducers run under [lock]. */
class AdStateStore(initial: AdAggregateState = initialState()) {
    /**
     * Only dispatch synchronizes on this lock. Readers of state need no lock, because a StateFlow
     * value read is atomic.
     */
    val lock = Any()
    val mutableState = MutableStateFlow(initial)
    /**
     * StateFlow skips values equal to the current one, so a reducer that returns an equal state
     * wakes no collectors.
     */
    val state: StateFlow<AdAggregateState> = mutableState.asStateFlow()

    /**
     * The reducer runs exactly once per call, so side outputs it writes (refs, counters, a
     * captured generation) are set at most once. A result that is not an AdAggregateState throws
     * ClassCastException and leaves the state as it was.
     */
    fun dispatch(reducer: (AdAggregateState) -> Any?) {
        synchronized(lock) { mutableState.value = reducer(mutableState.value) as AdAggregateState }
    }

    companion object {
        /** Before remote config answers, the policy is AdSystemConfig's defaults; consent is unknown. */
        fun initialState(): AdAggregateState {
            val c = AdSystemConfig()
            // The arguments are positional and must follow AdServingPolicySnapshot's constructor
            // order.
            val policy = AdServingPolicySnapshot(
                c.adsEnabled, c.bannerEnabled, c.interstitialEnabled, c.nativeEnabled, c.rewardedEnabled,
                c.fullscreenStartupEnabled, c.startupFullscreenType, c.startupFullscreenThresholdMillis,
                c.resumeAppOpenEnabled, c.fullscreenGlobalCooldownMillis, c.resumeMinBackgroundMillis,
                c.allowUsageWithoutConsent, c.gracePeriodMinutes, c.ecpmFloorProfile,
                c.firstSessionAdFreeEnabled, c.firstSessionAdFreeTimeoutMinutes,
            )
            // Positional as well: the runtime starts not initialized, with a default consent
            // snapshot and the policy above.
            val runtime = AdRuntimeState(
                InitStatus.NOT_INITIALIZED, null, AdConsentSnapshot(), false, policy, false, false, null,
                AdSuppressionState(), true, InstallStatus.SPLASH, null, true, null, null, null, null, null,
                null, false, false,
            )
            return AdAggregateState(runtime, AdAppOpenSessionState(false, null), emptyMap(), emptyMap(), emptyMap(), emptyMap())
        }
    }
}
