// Stand-in for the Mobile Ads SDK (play-services-ads), which no registry here serves. A load
// answers on the main thread with an ad object that shows nothing: show reports the ad as shown,
// counts an impression and then reports it dismissed, through the callbacks the real SDK uses, so
// the app's own code decides what follows. Nothing is fetched from a network.
package com.google.android.gms.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper

open class FullScreenAd internal constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        val callback = fullScreenContentCallback
        mainHandler.post {
            callback?.onAdShowedFullScreenContent()
            callback?.onAdImpression()
            callback?.onAdDismissedFullScreenContent()
        }
    }

    internal companion object {
        val mainHandler = Handler(Looper.getMainLooper())

        /** Answers a load on the main thread; a blank unit id fails as an invalid request (code 1). */
        fun <T> answer(adUnitId: String, callback: AdLoadCallback<T>, ad: T) {
            mainHandler.post {
                if (adUnitId.isBlank()) {
                    callback.onAdFailedToLoad(LoadAdError(1, "Invalid ad unit id", "com.google.android.gms.ads"))
                } else {
                    callback.onAdLoaded(ad)
                }
            }
        }
    }
}
