// Stand-in for the Mobile Ads SDK (play-services-ads), which no registry here serves: an app-open
// ad that loads from nothing and shows nothing (see FullScreenAd).
package com.google.android.gms.ads.appopen

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd

class AppOpenAd private constructor(adUnitId: String) : FullScreenAd(adUnitId) {
    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) {
            answer(adUnitId, callback, AppOpenAd(adUnitId))
        }
    }
}
