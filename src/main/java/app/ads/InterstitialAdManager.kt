package app.ads

import android.app.Activity
import kotlinx.coroutines.Job
import ad.helper.InterstitialAdManager as InterstitialAdapter

/**
 * The controller's interstitial: preloads through the SDK adapter; AdController.showInterstitial
 * shows it on the user's path, showStartupInterstitial while the splash is up (as the first commit's
 * InterstitialManager, out of the build, does it).
 */
class InterstitialAdManager(val coordinator: Preloader, val adLoader: InterstitialAdapter) {
    var preloadJob: Job? = null
    val clock get() = coordinator.clock
    val store get() = coordinator.store

    /**
     * The startup show is not user-initiated: the fullscreen cooldown applies, and it shows only
     * while the policy enables a startup interstitial.
     */
    fun showStartupInterstitial(activity: Activity, onResult: (AttemptTerminalState) -> Unit) {
        coordinator.show(
            ShowRequest(
                AdKind.INTERSTITIAL, AdChannel.STARTUP_INTERSTITIAL, PlacementEligibilityRule(clock, 1),
                { state, placement -> PlacementEligibilityRule.checkInterstitialEligibility(state.runtimeState, placement) },
                null, false, null, null, onResult, 400,
            ),
            AdDisplayCallback(this, activity, 1),
            ::preloadIfEligible,
        )
    }

    fun preloadIfEligible() {
        coordinator.load(AdKind.INTERSTITIAL, adLoader.ad != null, adLoader.loading) { adLoader.loadAd() }
            ?.let { preloadJob = it }
    }
}
