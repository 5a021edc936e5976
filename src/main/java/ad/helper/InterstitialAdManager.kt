/*
 * Loads and shows one interstitial ad. The ad, its load time, the registry selection it came from
 * and the load bookkeeping live in fields shared with InterstitialLoadCallback and
 * FullScreenAdCallback. show can display something only after loadAd has succeeded. show then
 * checks that an ad exists, that its selection is still current and that it is under an hour old,
 * and it clears the cached ad when either of the last two checks fails.
 */
package ad.helper

import app.ads.AdFullscreenShowFailure
import app.ads.AdKind
import android.app.Activity
import android.app.Application
import app.ads.units.AdUnitRegistry
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class InterstitialAdManager(
    private val application: Application,
    internal val inventoryController: AdUnitRegistry
) {
    internal var ad: InterstitialAd? = null
    internal var loadedTimeMillis: Long? = null
    var loading = false
    var loadCount = 0L

    internal var slot: ResolvedAdUnitId? = null

    /**
     * Fails at once if a load is running or the unit id is blank. Otherwise it marks loading and
     * gives this load the next id, which the callback compares against loadCount to detect stale
     * results.
     */
    suspend fun loadAd() = suspendCancellableCoroutine<Result<Unit>> { continuation ->
        if (loading) {
            continuation.resume(Result.failure(IllegalStateException("Already loading")))
        } else {
            val currentSlot = inventoryController.createSelection(AdKind.INTERSTITIAL)
            val adUnitId = currentSlot.adUnitId
            if (adUnitId.isBlank()) {
                continuation.resume(
                    Result.failure(IllegalStateException("Interstitial ad unit id is blank")),
                )
                return@suspendCancellableCoroutine
            }
            loading = true
            val loadId = loadCount + 1L
            loadCount = loadId
            val request = AdRequest.Builder()
                .build()
            val callback = InterstitialLoadCallback(
                loadId = loadId,
                manager = this,
                slot = currentSlot,
                continuation = continuation,
            )
            InterstitialAd.load(
                application,
                adUnitId,
                request,
                callback,
            )
            // On cancellation a JobStopGuard receives this manager, 1 and this load's id.
            continuation.invokeOnCancellation(
                JobStopGuard(this, 1, loadId)
            )
        }
    }

    fun show(
        activity: Activity,
        onAdClosed: (time: Long) -> Unit,
        onShowFailed: (AdFullscreenShowFailure) -> Unit,
    ) {
        // Nothing is cleared on this path, and the failure is flagged false, unlike the two later
        // checks, which flag true.
        if (ad == null) {
            onShowFailed(
                AdFullscreenShowFailure("Ad is null or not ready", false),
            )
            return
        }

        val activeSlot = this.slot
        // A missing slot, or one the registry no longer treats as current, discards the cached ad
        // so it is not shown against a different selection.
        if (activeSlot == null || !inventoryController.isSelectionCurrent(activeSlot)) {
            this.ad = null
            loadedTimeMillis = null
            this.slot = null
            onShowFailed(
                AdFullscreenShowFailure("Interstitial inventory profile changed", true),
            )
            return
        }

        val loadTime = loadedTimeMillis
        val nullableAd = this.ad

        // 3600000 ms is one hour, so an ad loaded at time t can be shown until t + 3599999 ms; a
        // null load time counts as expired.
        if (loadTime != null && System.currentTimeMillis() - loadTime < 3600000L) {
            // The callback is attached before show, so a dismissal or show failure clears this
            // manager's ad, load time and slot.
            nullableAd?.fullScreenContentCallback = FullScreenAdCallback(this, onAdClosed, onShowFailed)
            nullableAd?.show(activity)
        } else {
            this.ad = null
            loadedTimeMillis = null
            this.slot = null
            onShowFailed(
                AdFullscreenShowFailure("Interstitial ad cache expired", true),
            )
        }
    }
}
