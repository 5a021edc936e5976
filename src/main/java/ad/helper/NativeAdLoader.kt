/*
 * Loads AdMob native ads per inline slot and keeps concurrent per-slot maps of the ad, its view, a
 * callback entry, the requested row count and the load time. loadAd sends a request and suspends
 * until NativeAdLoadListener resumes it. NativeAdLoadedHandler is given this loader as owner, plus
 * the slot and the resolved unit. destroy releases a slot's ad and detaches its view, while detach
 * only drops the view and the pending count. The companion builds a native ad layout in code, with
 * every asset view registered on the NativeAdView.
 */
package ad.helper

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.toColorInt
import app.ads.AdKind
import app.ads.InlineAdSlotId
import app.callbacks.NativeAdLoadedHandler
import app.ads.units.AdUnitRegistry
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import kotlinx.coroutines.CancellableContinuation
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.suspendCancellableCoroutine
import net.zalrenor.chuongchanhniem.R
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume

class NativeAdLoader(
    val application: Application,
    val inventoryController: AdUnitRegistry,
) {
    /**
     * The loaded NativeAd per slot; an ad being replaced or removed is destroyed as it leaves this
     * map.
     */
    val ads = ConcurrentHashMap<InlineAdSlotId, NativeAd>()
    /**
     * The view for each slot; detach removes it both from this map and from its parent ViewGroup.
     */
    val views = ConcurrentHashMap<InlineAdSlotId, NativeAdView>()
    /**
     * Cleared together with ads whenever a slot's ad is replaced or destroyed.
     */
    val adCallbacks = ConcurrentHashMap<InlineAdSlotId, Any>()
    /**
     * The requested ads-in-row per slot; each loadAd writes it first, and detach removes it.
     */
    val pendingRequests = ConcurrentHashMap<InlineAdSlotId, Int>()
    /** When each slot's ad was loaded; AdController binds an ad only while it is fresh. */
    val records = ConcurrentHashMap<InlineAdSlotId, Long>()
    val freshness = Freshness()

    /** A loaded native ad is fresh for an hour. */
    class Freshness {
        // The comparison is strict: an ad loaded at t=0 is fresh at 3,599,999 ms and stale at
        // 3,600,000 ms. A clock set backwards gives a negative age, which counts as fresh.
        fun isFresh(loadedAt: Long): Boolean = System.currentTimeMillis() - loadedAt < 3_600_000L
    }

    /**
     * adsInRow is recorded even when the unit ID is blank, and then the call resumes at once with
     * a failure. Otherwise any earlier ad for the slot is destroyed first, so at most one NativeAd
     * per slot is held. Only the listener receives the continuation, so a request that never calls
     * back leaves the caller suspended until it is cancelled.
     */
    suspend fun loadAd(slotId: InlineAdSlotId, adsInRow: Int): Result<Any> =
        suspendCancellableCoroutine { continuation ->
            pendingRequests[slotId] = adsInRow
            // A selection is requested on every call, and the same resolved object is given to
            // both the handler and the listener.
            val resolved = inventoryController.createSelection(AdKind.NATIVE)
            val nativeId = resolved.adUnitId

            if (nativeId.isBlank()) {
                continuation.resume(Result.failure(IllegalStateException("Native ad unit id is blank")))
                return@suspendCancellableCoroutine
            }

            // Only the old NativeAd and its callback entry are dropped; its view stays in views
            // until detach or destroy.
            if (ads.containsKey(slotId)) {
                ads[slotId]?.destroy()
                ads.remove(slotId)
                adCallbacks.remove(slotId)
            }

            // Gets the same slot, row count and resolved unit as the listener, with this loader as
            // owner.
            val nativeCallback = NativeAdLoadedHandler().also {
                it.owner = this
                it.slotId = slotId
                it.adsInRow = adsInRow
                it.resolved = resolved
            }
            val adLoader = AdLoader.Builder(application, nativeId)
                .forNativeAd(nativeCallback)
                .withAdListener(NativeAdLoadListener(slotId, continuation, this, adsInRow, resolved))
                .build()
            adLoader.loadAd(AdRequest.Builder().build())

            // Registered only after the request has been sent.
            continuation.invokeOnCancellation(NoOpExceptionHandler.INSTANCE)
        }

    /**
     * Detaches first, so the view leaves its parent before the NativeAd is destroyed. It also
     * clears the ad and callback entries, which detach keeps. For a slot with nothing stored,
     * every removal finds no key and nothing happens.
     */
    fun destroy(slotId: InlineAdSlotId) {
        detach(slotId)
        ads.remove(slotId)?.destroy()
        adCallbacks.remove(slotId)
    }

    /**
     * Keeps the NativeAd in ads and its callback entry; a view with no ViewGroup parent is only
     * dropped from the map.
     */
    fun detach(slotId: InlineAdSlotId) {
        pendingRequests.remove(slotId)
        views.remove(slotId)?.let { adView ->
            (adView.parent as? ViewGroup)?.removeView(adView)
        }
    }

    companion object {
        /** Resumes a load with success, or with a failure of message (NativeAdLoadListener). */
        @JvmStatic
        fun resume(continuation: CancellableContinuation<Result<Any>>, message: String?) =
            continuation.resume(if (message == null) Result.success(Unit) else Result.failure(Exception(message)))

        /**
         * Builds NativeAdView > vertical card > header (icon, then headline over the sponsored
         * label and advertiser), media, body and button, then registers each asset view. No ad
         * content is filled in here: the sponsored label is the only preset text, and the
         * advertiser view starts hidden.
         */
        @JvmStatic
        fun createNativeAdView(context: Context): NativeAdView {
            val nativeAdView = NativeAdView(context)
            nativeAdView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            val containerLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // 12 dp of padding on every side; at density 2.0, dpToPx gives 24 px.
                val padding = dpToPx(context, 12)
                setPadding(padding, padding, padding, padding)

                val bgDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor("#FFFBF2".toColorInt())
                    setStroke(dpToPx(context, 1), "#E0D6C8".toColorInt())
                }
                background = bgDrawable
            }

            val headerLayout = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, 0, dpToPx(context, 16), dpToPx(context, 8))
                }
            }

            val iconView = ImageView(context).apply {
                val size = dpToPx(context, 48)
                layoutParams = LinearLayout.LayoutParams(size, size).apply {
                    setMargins(0, 0, dpToPx(context, 12), 0)
                }
                scaleType = ImageView.ScaleType.CENTER_CROP
            }

            // Zero width with weight 1 makes the text column take the header width left over after
            // the 48 dp icon and its 12 dp margin.
            val textContainer = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
            }

            val headlineTextView = TextView(context).apply {
                textSize = 15f
                setTypeface(typeface, android.graphics.Typeface.BOLD)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setTextColor("#1F1A17".toColorInt())
            }

            val sponsoredTextView = TextView(context).apply {
                text = context.getString(R.string.ad_helper_sponsored)
                textSize = 11f
                setTextColor("#8E847B".toColorInt())
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }

            val advertiserTextView = TextView(context).apply {
                textSize = 11f
                setTextColor("#8E847B".toColorInt())
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(dpToPx(context, 8), 0, 0, 0)
                }
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                // Starts GONE, so the row shows only the sponsored label until something makes it
                // visible.
                visibility = android.view.View.GONE
            }

            val sponsoredContainer = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                addView(sponsoredTextView)
                addView(advertiserTextView)
            }

            textContainer.addView(headlineTextView)
            textContainer.addView(sponsoredContainer)

            headerLayout.addView(iconView)
            headerLayout.addView(textContainer)

            // Fixed at 180 dp tall, whatever the aspect ratio of the ad's media.
            val mediaView = MediaView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dpToPx(context, 180)
                ).apply {
                    setMargins(0, 0, 0, dpToPx(context, 8))
                }
                setBackgroundColor("#F5EDE2".toColorInt())
            }

            val bodyTextView = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, 0, 0, dpToPx(context, 12))
                }
                textSize = 13f
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
                setTextColor("#51453E".toColorInt())
            }

            val ctaButton = Button(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dpToPx(context, 44)
                )
                setBackgroundColor("#B8743C".toColorInt())
                setTextColor(Color.WHITE)
                textSize = 14f
                // Keeps the call-to-action text in its own casing instead of the button's default
                // upper case.
                isAllCaps = false
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor("#B8743C".toColorInt())
                    cornerRadius = dpToPx(context, 8).toFloat()
                }
            }

            containerLayout.addView(headerLayout)
            containerLayout.addView(mediaView)
            containerLayout.addView(bodyTextView)
            containerLayout.addView(ctaButton)

            nativeAdView.addView(containerLayout)

            // Registering each child on the NativeAdView lets the SDK link clicks and impressions
            // to that asset; unregistered children stay plain views.
            nativeAdView.mediaView = mediaView
            nativeAdView.headlineView = headlineTextView
            nativeAdView.bodyView = bodyTextView
            nativeAdView.iconView = iconView
            nativeAdView.callToActionView = ctaButton
            nativeAdView.advertiserView = advertiserTextView

            return nativeAdView
        }

        /**
         * Truncates rather than rounds: 1 dp at density 1.5 gives 1.5, which becomes 1 px.
         */
        @JvmStatic
        fun dpToPx(context: Context, dp: Int): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                context.resources.displayMetrics
            ).toInt()
        }
    }
}
