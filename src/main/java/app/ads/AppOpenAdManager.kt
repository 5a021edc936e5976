/*
 * Wires the app-open ad between the SDK adapter, the Preloader and the state store.
 * preloadIfEligible asks the Preloader to load through adLoader. showAd may first check an
 * opportunity decision against the store's state; it then sends a ShowRequest whose present step
 * validates the adapter's ad, shows it and preloads again. The lifecycle callbacks write
 * appOpenSessionState into the shared store.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ads.state.AdStateStore
import ad.helper.FullScreenAdCallback
import kotlinx.coroutines.Job
import ad.helper.AppOpenAdManager as AppOpenAdapter

/**
 * The controller's app-open ad. It follows the app's activities: the last one stopping is a
 * background, recorded for the resume check that app.flow2.ScreenEntryHandler runs when the host
 * comes back (AdEligibilityCheck kind 1). A loaded ad older than 4 h, or from another floor
 * profile, is dropped.
 */
class AppOpenAdManager(
    val coordinator: Preloader,
    val adLoader: AppOpenAdapter,
    val store: AdStateStore,
    val clock: AdClock,
) : Application.ActivityLifecycleCallbacks {
    /**
     * Holds the last started job. When the Preloader skips a load and returns null, the previous
     * job stays here.
     */
    var loadJob: Job? = null
    private var started = 0

    /** The startup app-open rule (AdEligibilityCheck kind 0) and the clock of the resume check. */
    val eligibilityRule = PlacementEligibilityRule(clock, 0)

    /**
     * The Preloader returns null while the adapter is loading, while it holds an ad and the
     * placement is not IDLE, before the SDK is initialized, or when the kind is ineligible.
     */
    fun preloadIfEligible() {
        coordinator.load(AdKind.APP_OPEN, adLoader.ad != null, adLoader.loading) { adLoader.loadAd() }
            ?.let { loadJob = it }
    }

    fun showAd(
        activity: Activity,
        channel: AdChannel,
        onResult: (AttemptTerminalState) -> Unit,
        eligibility: ((Any?, Any?, Any?) -> Any?)? = null,
    ) {
        if (eligibility != null) {
            val state = store.state.value
            val placement = state.placementStates[AdKind.APP_OPEN] ?: AdPlacementState(AdKind.APP_OPEN)
            val decision = eligibility(state.runtimeState, state.appOpenSessionState, placement) as AdAppOpenOpportunityDecision
            // A refused opportunity records BLOCKED with its reason on the channel. It returns
            // before reaching the Preloader, so nothing shows and no preload starts.
            if (!decision.allowed) {
                val now = clock.now()
                store.dispatch { it.withChannelStatus(channel, now, ResultKind.BLOCKED, decision.reason.name) }
                onResult(Blocked(AdAccessState.OPPORTUNITY_SKIPPED))
                return
            }
        }
        // The request's own policy always allows, so admission rests on eligibilityRule and the
        // Preloader's checks.
        val request = ShowRequest(
            AdKind.APP_OPEN, channel, eligibilityRule, { _, _ -> AdFullscreenOpportunityDecision(true, AdAccessState.ELIGIBLE, AdAccessState.ELIGIBLE.name) },
            null, false, null, null, onResult, 400,
        )
        coordinator.show(request, { closed, failed ->
            val ad = adLoader.ad
            val loadedAt = adLoader.loadedTimeMillis
            val slot = adLoader.slot
            // A missing ad, load time or slot is reported as a non-expired failure, which takes
            // the Preloader's retry-delay path.
            if (ad == null || loadedAt == null || slot == null) {
                failed(AdFullscreenShowFailure("Ad is null or not ready", false))
            } else if (clock.now() - loadedAt >= 4 * 3_600_000L || !adLoader.inventoryController.isSelectionCurrent(slot)) {
                // All three fields are cleared so that the next preloadIfEligible sees no ad and
                // loads a fresh one.
                adLoader.ad = null
                adLoader.loadedTimeMillis = null
                adLoader.slot = null
                failed(AdFullscreenShowFailure("App Open ad expired or inventory profile changed", true))
            } else {
                // The callback is set before show so the SDK's close and failure reports are wired
                // from the start.
                ad.fullScreenContentCallback = FullScreenAdCallback(adLoader, closed, failed)
                ad.show(activity)
            }
        }, ::preloadIfEligible)
    }

    /** The splash's app-open ad (StartupInventoryWaiter), under the startup app-open rule. */
    fun showStartupAd(activity: Activity, onResult: (AttemptTerminalState) -> Unit) =
        showAd(activity, AdChannel.STARTUP_APP_OPEN, onResult, AdEligibilityCheck(this, 0))

    override fun onActivityStarted(activity: Activity) {
        started++
    }

    override fun onActivityStopped(activity: Activity) {
        // With two activities started, the first stop leaves 1 and returns. Only the stop that
        // brings the count to 0, and not one caused by a configuration change, marks a background.
        if (--started != 0 || activity.isChangingConfigurations) return
        val now = clock.now()
        store.dispatch { it.copy(appOpenSessionState = AdAppOpenSessionState(true, now)) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
