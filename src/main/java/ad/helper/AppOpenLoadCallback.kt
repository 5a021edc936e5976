/*
 * Receives the outcome of one app open load, stores a fresh ad on its AppOpenAdManager and resumes
 * the suspended loadAd call with a Result. A load counts as stale when a newer load has started
 * or, on success, when the registry no longer treats its selection as current. Stale results leave
 * the manager's ad untouched.
 */
package ad.helper

import app.ads.AdErrorCode
import app.ads.AdInventoryException
import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class AppOpenLoadCallback(
    private val loadId: Long,
    private val manager: AppOpenAdManager,
    private val slot: ResolvedAdUnitId,
    private val continuation: CancellableContinuation<Result<Unit>>,
) : AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        // A loaded ad is dropped when either check fails, and loading is reset only if this is
        // still the newest load. This keeps a stale callback from clearing the flag of a load
        // still in flight.
        if (
            loadId != manager.loadCount ||
            !manager.inventoryController.isSelectionCurrent(slot)
        ) {
            if (loadId == manager.loadCount) {
                manager.loading = false
            }
            // Resumes only while the continuation is still active, for example not cancelled.
            if (continuation.isActive) {
                continuation.resume(Result.failure(IllegalStateException("Stale App Open load")))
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
        // Failures check only loadId, not the selection; a stale failure leaves loading as it is
        // for the newer load.
        if (loadId != manager.loadCount) {
            if (continuation.isActive) {
                continuation.resume(Result.failure(IllegalStateException("Stale App Open load")))
            }
            return
        }
        manager.loading = false
        val message = error.message
        Log.e("AdAppOpen", "Failed to load App Open Ad: $message")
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
