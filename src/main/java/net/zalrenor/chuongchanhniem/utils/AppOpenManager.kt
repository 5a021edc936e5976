/*
 * Loads a full-screen app-open ad and shows it when the whole app comes to the foreground. The
 * init block registers this object twice: once for per-activity callbacks, which keep
 * currentActivity set to the most recently started or resumed activity, and once for process
 * lifecycle events, which call onStart. onStart shows the cached ad only if none is already
 * showing, the ad is under four hours old and the front activity is not the splash screen;
 * otherwise it calls fetchAd. fetchAd starts a load only when no usable ad is cached and the
 * stored flags allow it. This class never assigns appOpenAd or loadTime itself; fetchAd hands the
 * manager to OpenAdLoadCallback.
 */
package net.zalrenor.chuongchanhniem.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import cb.OpenAdLoadCallback
import g4.g_2
import i4.b_2
import java.util.Date
import java.util.concurrent.TimeUnit
import net.zalrenor.chuongchanhniem.CCNApplication
import net.zalrenor.chuongchanhniem.R
import net.zalrenor.chuongchanhniem.features.splash.SplashActivity
import o8.c_2
import pa.PreferenceHelper
import za.OpenAdContentCallback

class AppOpenManager(
    val application: CCNApplication,
    val preferenceHelper: PreferenceHelper
) : LifecycleObserver, Application.ActivityLifecycleCallbacks {
    var appOpenAd: b_2? = null
    var loadCallback: OpenAdLoadCallback? = null
    var currentActivity: Activity? = null
    /**
     * Compared against Date().time in isAdAvailable, so it must hold epoch milliseconds.
     */
    var loadTime: Long = 0

    /**
     * Constructor
     */
    init {
        Log.e("MC", "Init - is ad enabled = $application")
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Request an ad
     */
    fun fetchAd() {
        val installTime: Long = try {
            application.packageManager.getPackageInfo(application.packageName, 0).firstInstallTime
        } catch (e: Exception) {
            0
        }
        // Same ten-minute window as elsewhere: if the install time lookup fails, the fallback of 0
        // makes this false.
        val shouldDelayAdDisplay = System.currentTimeMillis() - installTime <= TimeUnit.MINUTES.toMillis(
            10
        )
        val isAdEnabled: Boolean = preferenceHelper.db.getBoolean(
            "isAdEnabled",
            true && !shouldDelayAdDisplay
        )
        val isAppOpenEnabled = preferenceHelper.db.getBoolean("ads_app_open", true)
        // Skips the request while a cached ad under four hours old exists, or while either stored
        // flag is off.
        if (!isAdAvailable && isAdEnabled && isAppOpenEnabled) {
            Log.e(
                "MC",
                "Call to fetch app open ads $isAdAvailable -- $isAdEnabled  -- $isAppOpenEnabled"
            )
            // A new callback is created for each load and given a reference to this manager.
            loadCallback = OpenAdLoadCallback(this)
            val request = c_2(17)
            val adLoadCallback = g_2(request)
            b_2.load(
                application,
                application.getString(R.string.open_app_ads_id),
                adLoadCallback,
                1,
                loadCallback!!
            )
        }
    }

    /**
     * Check if ad load can be fulfilled.
     */
    val isAdAvailable: Boolean
        get() = appOpenAd != null && Date().time - loadTime < 1000 * 3600 * 4

    /**
     * Shows the ad if one isn't already showing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.e("MC", "onStart, current activity = $currentActivity")
        // The age limit is 1000 * 3600 * 4 = 14,400,000 ms, so an ad loaded five hours ago fails
        // this check and control goes to fetchAd instead.
        if (!isShowingAd && isAdAvailable && currentActivity !is SplashActivity) {
            Log.e("MC", "Will show ad.")
            // The content callback is attached just before show, so it is in place for this
            // display.
            val fullScreenContentCallback = OpenAdContentCallback(this, 1)
            appOpenAd!!.setFullScreenContentCallback(fullScreenContentCallback)
            appOpenAd!!.show(currentActivity!!)
        } else {
            Log.e(
                "MC",
                "Can not show ad -> current activity = " + currentActivity + ", showing = " + isShowingAd + ", available = " + isAdAvailable
            )
            // When no ad can be shown, a load is attempted so that one may be ready for the next
            // time the app comes to the foreground.
            fetchAd()
        }
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        // Updating on both start and resume means onStart sees the activity the process has just
        // brought to the front.
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // Cleared when any activity is destroyed, even one that is not the current activity.
        currentActivity = null
    }

    companion object {
        /**
         * Lives in the companion, so its value is shared by every instance; this class only reads
         * it.
         */
        @JvmField
        var isShowingAd = false
    }
}
