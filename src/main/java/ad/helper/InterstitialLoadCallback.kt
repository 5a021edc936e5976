/*
 * Handles the outcome of one interstitial load. A current success stores the ad, load time and
 * selection on the manager and resumes with success. A failure maps the SDK error code to an
 * AdErrorCode and resumes with an AdInventoryException. Results from a superseded load resume with
 * a stale failure and leave the manager's ad alone.
 */
package ad.helper

import app.ads.AdErrorCode
import app.ads.AdInventoryException
import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class InterstitialLoadCallback(
    private val loadId: Long,
    private val manager: InterstitialAdManager,
    private val slot: ResolvedAdUnitId,
    private val continuation: CancellableContinuation<Result<Unit>>,
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        // Success needs both the newest load id and a still-current selection; for example, loadId
        // 3 while loadCount is 4 is stale.
        if (
            loadId != manager.loadCount ||
            !manager.inventoryController.isSelectionCurrent(slot)
        ) {
            // Only the newest load clears loading, so an old callback cannot end a newer load's
            // in-flight state.
            if (loadId == manager.loadCount) {
                manager.loading = false
            }
            if (continuation.isActive) {
                continuation.resume(
                    Result.failure(IllegalStateException("Stale Interstitial load")),
                )
            }
            return
        }
        manager.loading = false
        manager.ad = ad
        manager.loadedTimeMillis = System.currentTimeMillis()
        manager.slot = slot
        continuation.resume(Result.success(Unit))
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // A stale failure does not reset loading, since that flag belongs to the newer load.
        if (loadId != manager.loadCount) {
            if (continuation.isActive) {
                continuation.resume(
                    Result.failure(IllegalStateException("Stale Interstitial load")),
                )
            }
            return
        }
        manager.loading = false
        val message = error.message
        Log.e("AdInterstitial", "Failed to load Interstitial Ad: $message")
        // Codes 0 and 2 count as transient, 3 as no fill.
        val errorCode = when (error.code) {
            0,
            2,
            -> AdErrorCode.TRANSIENT

            3 -> AdErrorCode.NO_FILL
            else -> AdErrorCode.UNKNOWN
        }
        continuation.resume(
            Result.failure(AdInventoryException(errorCode, message))
        )
    }
}
