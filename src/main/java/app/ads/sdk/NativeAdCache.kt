package app.ads.sdk

import android.app.Application
import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ads.InlineAdSlotId
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * The native ads held per inline slot with their views; an ad is bound only while fresh (under
 * 1 h since its load). The loader (ad.helper.NativeAdLoader) stays out of the build.
 */
class NativeAdCache(val application: Application) {
    val ads = mutableMapOf<InlineAdSlotId, NativeAd>()
    val records = mutableMapOf<InlineAdSlotId, Long>()
    val adViews = mutableMapOf<InlineAdSlotId, NativeAdView>()
    val freshness = Freshness()

    class Freshness {
        fun isFresh(loadedAt: Long): Boolean = System.currentTimeMillis() - loadedAt < 3_600_000L
    }

    fun releaseView(slotId: InlineAdSlotId) {
        adViews.remove(slotId)?.let { (it.parent as? android.view.ViewGroup)?.removeView(it) }
    }

    fun destroy(slotId: InlineAdSlotId) {
        ads.remove(slotId)?.destroy()
        records.remove(slotId)
    }

    companion object {
        /** The native template: headline, body, icon, advertiser, call to action and media. */
        fun inflateAdView(context: Context): NativeAdView {
            val view = NativeAdView(context)
            val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            view.headlineView = TextView(context).also(column::addView)
            view.bodyView = TextView(context).also(column::addView)
            view.iconView = ImageView(context).also(column::addView)
            view.advertiserView = TextView(context).also(column::addView)
            view.callToActionView = Button(context).also(column::addView)
            view.mediaView = MediaView(context).also(column::addView)
            view.addView(column)
            return view
        }
    }
}
