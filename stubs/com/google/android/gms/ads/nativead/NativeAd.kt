// Stand-in for the Mobile Ads SDK's native ad API (com.google.android.gms.ads.nativead), which no
// registry here serves: the members the app's native slot binding calls; AdLoader loads them.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent

/**
 * Native ad types that only store their input: unlike the Mobile Ads SDK, setNativeAd tracks no
 * impressions or clicks and setMediaContent shows nothing.
 */
abstract class NativeAd {
    abstract val headline: String?
    abstract val body: String?
    abstract val icon: Image?
    abstract val advertiser: String?
    abstract val callToAction: String?
    abstract val mediaContent: MediaContent?

    abstract fun destroy()

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }

    abstract class Image {
        abstract val drawable: Drawable?
    }
}

class NativeAdView(context: Context) : FrameLayout(context) {
    var headlineView: View? = null
    var bodyView: View? = null
    var iconView: View? = null
    var advertiserView: View? = null
    var callToActionView: View? = null
    var mediaView: MediaView? = null
    var nativeAd: NativeAd? = null
        private set

    fun setNativeAd(ad: NativeAd) {
        nativeAd = ad
    }
}

class MediaView(context: Context) : FrameLayout(context) {
    var mediaContent: MediaContent? = null
        private set

    fun setMediaContent(content: MediaContent?) {
        mediaContent = content
    }
}
