/*
 * Reacts to a shown full-screen ad by clearing the cached ad, its load time and its slot on the
 * manager passed as target. It then reports the dismissal time or the show failure to the caller's
 * lambdas. Clicks, impressions and the shown event are ignored.
 */
package ad.helper

import app.ads.AdFullscreenShowFailure
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class FullScreenAdCallback(
    private val target: Any,
    private val onAdClosed: (time: Long) -> Unit,
    private val onShowFailed: (AdFullscreenShowFailure) -> Unit,
) : FullScreenContentCallback() {
    private fun releaseAdReference() {
        // Target is typed Any so one callback serves both managers; a target of any other type
        // leaves nothing cleared.
        when (target) {
            is AppOpenAdManager -> {
                target.ad = null
                target.loadedTimeMillis = null
                target.slot = null
            }

            is InterstitialAdManager -> {
                target.ad = null
                target.loadedTimeMillis = null
                target.slot = null
            }
        }
    }

    override fun onAdClicked() = Unit

    override fun onAdDismissedFullScreenContent() {
        releaseAdReference()
        // Clearing happens first, so the manager already holds no ad when onAdClosed runs.
        onAdClosed(System.currentTimeMillis())
    }

    override fun onAdFailedToShowFullScreenContent(
        error: AdError,
    ) {
        releaseAdReference()
        val message = error.message
        // Only interstitial show failures are logged, and the reported failure always carries
        // false as its second value.
        if (target is InterstitialAdManager) {
            Log.e("AdInterstitial", "Failed to show Interstitial Ad: $message")
        }
        onShowFailed(AdFullscreenShowFailure(message, false))
    }

    override fun onAdImpression() = Unit

    override fun onAdShowedFullScreenContent() {}
}
