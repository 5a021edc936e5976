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
 * background, the first one starting again is a resume, where an ad shows if the policy allows
 * resume app-opens, the app stayed in the background long enough, the screen is safe for it and
 * no skip was asked for. A loaded ad older than 4 h, or from another floor profile, is dropped.
 */
class AppOpenAdManager(
    val coordinator: Preloader,
    val adLoader: AppOpenAdapter,
    val store: AdStateStore,
    val clock: AdClock,
) : Application.ActivityLifecycleCallbacks {
    var loadJob: Job? = null
    private var started = 0

    fun preloadIfEligible() {
        coordinator.load(AdKind.APP_OPEN, adLoader.ad != null, adLoader.loading) { adLoader.loadAd() }
            ?.let { loadJob = it }
    }

    fun showAd(activity: Activity, channel: AdChannel, onResult: (AttemptTerminalState) -> Unit) {
        coordinator.show(AdKind.APP_OPEN, channel, false, { closed, failed ->
            val ad = adLoader.ad
            val loadedAt = adLoader.loadedTimeMillis
            val slot = adLoader.slot
            if (ad == null || loadedAt == null || slot == null) {
                failed(AdFullscreenShowFailure("Ad is null or not ready", false))
            } else if (clock.now() - loadedAt >= 4 * 3_600_000L || !adLoader.inventoryController.isSelectionCurrent(slot)) {
                adLoader.ad = null
                adLoader.loadedTimeMillis = null
                adLoader.slot = null
                failed(AdFullscreenShowFailure("App Open ad expired or inventory profile changed", true))
            } else {
                ad.fullScreenContentCallback = FullScreenAdCallback(adLoader, closed, failed)
                ad.show(activity)
            }
        }, onResult, ::preloadIfEligible)
    }

    override fun onActivityStarted(activity: Activity) {
        if (started++ != 0) return
        val state = store.state.value
        val runtime = state.runtimeState
        val session = state.appOpenSessionState
        val backgroundedAt = session.lastBackgroundedAt
        val policy = runtime.servingPolicy
        val skip = runtime.shouldSkipNextResumeAppOpen
        if (skip) store.dispatch { it.copy(runtimeState = it.runtimeState.copy(shouldSkipNextResumeAppOpen = false)) }
        if (skip || !policy.resumeAppOpenEnabled || !session.hasEnteredBackgroundSinceLaunch || backgroundedAt == null) return
        if (clock.now() - backgroundedAt < policy.resumeMinBackgroundMillis.coerceAtLeast(0L) || !runtime.isSafeForAppOpen) return
        showAd(activity, AdChannel.RESUME_APP_OPEN) {}
    }

    override fun onActivityStopped(activity: Activity) {
        if (--started != 0) return
        val now = clock.now()
        store.dispatch { it.copy(appOpenSessionState = AdAppOpenSessionState(true, now)) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
