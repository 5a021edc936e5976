// Stand-in for the Mobile Ads SDK's native ad loader (play-services-ads), which no registry here
// serves. A load asks no network: on the main thread, a blank unit id fails through the AdListener
// as the SDK answers an invalid request (code 1); any other id hands a test native ad, which shows
// only its unit id as headline, to the OnNativeAdLoadedListener and then reports onAdLoaded.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(
    private val adUnitId: String,
    private val onNativeAd: NativeAd.OnNativeAdLoadedListener?,
    private val listener: AdListener,
) {
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            if (adUnitId.isBlank()) {
                listener.onAdFailedToLoad(LoadAdError(1, "Invalid ad unit id", "com.google.android.gms.ads"))
            } else {
                onNativeAd?.onNativeAdLoaded(TestNativeAd(adUnitId))
                listener.onAdLoaded()
            }
        }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onNativeAd: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener = object : AdListener() {}

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onNativeAd = listener }

        fun withAdListener(listener: AdListener) = apply { this.listener = listener }

        fun build() = AdLoader(adUnitId, onNativeAd, listener)
    }

    private class TestNativeAd(override val headline: String) : NativeAd() {
        override val body: String? = null
        override val icon: Image? = null
        override val advertiser: String? = null
        override val callToAction: String? = null
        override val mediaContent: MediaContent? = null
        override fun destroy() = Unit
    }
}
