package app.ads

import kotlinx.coroutines.Job
import ad.helper.InterstitialAdManager as InterstitialAdapter

/** The controller's interstitial: preloads through the SDK adapter; AdController.showInterstitial shows it. */
class InterstitialAdManager(val coordinator: Preloader, val adLoader: InterstitialAdapter) {
    var preloadJob: Job? = null

    fun preloadIfEligible() {
        coordinator.load(AdKind.INTERSTITIAL, adLoader.ad != null, adLoader.loading) { adLoader.loadAd() }
            ?.let { preloadJob = it }
    }
}
