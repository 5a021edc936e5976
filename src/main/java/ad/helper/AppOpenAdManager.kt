/*
 * Loads one app open ad into shared mutable fields. AppOpenLoadCallback fills these fields on
 * success, and FullScreenAdCallback clears them after the ad is dismissed or fails to show. Each
 * load suspends until its callback or an early check resumes the continuation with a Result.
 */
package ad.helper

import app.ads.AdKind
import android.app.Application
import app.ads.units.AdUnitRegistry
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class AppOpenAdManager(
    private val application: Application,
    internal val inventoryController: AdUnitRegistry,
) {
    internal var ad: AppOpenAd? = null
    var loadedTimeMillis: Long? = null
    var loading = false
    var loadCount = 0L

    internal var slot: ResolvedAdUnitId? = null

    /**
     * Returns a failure without changing state when a load is already running or the selected unit
     * id is blank. Otherwise it sets loading and raises loadCount, so the callback can tell
     * whether it belongs to the newest load.
     */
    suspend fun loadAd() = suspendCancellableCoroutine<Result<Unit>> { continuation ->
        if (loading) {
            continuation.resume(Result.failure(IllegalStateException("Already loading")))
        } else {
            val currentSlot = inventoryController.createSelection(AdKind.APP_OPEN)
            val adUnitId = currentSlot.adUnitId
            if (adUnitId.isBlank()) {
                continuation.resume(
                    Result.failure(IllegalStateException("App Open ad unit id is blank")),
                )
                return@suspendCancellableCoroutine
            }
            loading = true
            // Example: after two loads loadCount is 2, so a late callback built with loadId 1 is
            // treated as stale.
            val loadId = loadCount + 1L
            loadCount = loadId
            val request = AdRequest.Builder()
                .build()
            val callback = AppOpenLoadCallback(
                loadId = loadId,
                manager = this,
                slot = currentSlot,
                continuation = continuation,
            )
            AppOpenAd.load(
                application,
                adUnitId,
                request,
                callback,
            )
            // On cancellation a JobStopGuard receives this manager, 0 and this load's id.
            continuation.invokeOnCancellation(
                JobStopGuard(this, 0, loadId)
            )
        }
    }

}
