package app.ads

import android.app.Activity
import kotlinx.coroutines.Job
import ad.helper.InterstitialAdManager as InterstitialAdapter

/** The controller's interstitial: preloads through the SDK adapter and shows with the cooldown rules. */
class InterstitialAdManager(val coordinator: Preloader, val adLoader: InterstitialAdapter) {
    var preloadJob: Job? = null

    fun preloadIfEligible() {
        coordinator.load(AdKind.INTERSTITIAL, adLoader.ad != null, adLoader.loading) { adLoader.loadAd() }
            ?.let { preloadJob = it }
    }

    fun show(activity: Activity, channel: AdChannel, onResult: (AttemptTerminalState) -> Unit) {
        coordinator.show(AdKind.INTERSTITIAL, channel, false, { closed, failed -> adLoader.show(activity, closed, failed) }, onResult, ::preloadIfEligible)
    }
}
