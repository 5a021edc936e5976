/*
 * Shows an inline native ad slot whose height is fixed by measuring a filled-in template at the
 * slot's width. The maxWidth in dp is clamped to at least 1 and used as the remember key. For each
 * new width, a native ad view from NativeAdCache gets placeholder content, is measured at that
 * exact width, and its pixel height is converted back to dp. That height goes with the constructor
 * values into NativeAdContent, which sits inside AnimatedVisibility so that switching to HIDDEN
 * collapses and fades the slot.
 */
package app.ads

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.nativead.NativeAdCache

/**
 * Pre-measures the native ad template height off-screen for the available width and shows the
 * ad content with enter/exit animations while it is not hidden.
 */
internal class NativeAdMeasurer(val visibility: ViewVisibility, val item: AdController, val updateState: InlineAdState, val updateView: InlineAdSlotId, val colors: Y.c0_2, val alpha: InlineAdHost, val file: AdPlacement, val infoViews: k0.t_2, val updateActions: UpdateDialogState) : @Composable BoxWithConstraintsScope.() -> Unit {
    @Composable
    override fun invoke(p1: BoxWithConstraintsScope) {
        // Truncates maxWidth to whole dp; the floor of 1 keeps the measure width and the fallback
        // height positive, so a 0.6 dp width becomes 1.
        var presplit = p1.maxWidth.value.toInt()
        if (presplit < 1) {
            presplit = 1
        }
        val cacheKey = presplit
        // Without a template the available width is used as the height.
        val presplited = remember(cacheKey) { run {
            val cachedAd = item.nativeAdCache
            if (cachedAd == null) return@run cacheKey
            val ctx = cachedAd.application
            val widthPx = NativeAdCache.dpToPx(ctx, cacheKey)
            val templateView = NativeAdCache.createNativeAdView(ctx)
            // Placeholder text and VISIBLE flags make the measured height match a fully populated
            // ad; views of other types keep the template's own state.
            val headlineView = templateView.headlineView
            if (headlineView is TextView) {
                headlineView.text = "Sample headline"
            }
            val bodyView = templateView.bodyView
            if (bodyView is TextView) {
                bodyView.setVisibility(View.VISIBLE)
                bodyView.setText("Sample body text for pre-measuring the native ad template height.")
            }
            val iconView = templateView.iconView
            if (iconView is ImageView) {
                iconView.setVisibility(View.VISIBLE)
            }
            val advertiserView = templateView.advertiserView
            if (advertiserView is TextView) {
                advertiserView.setVisibility(View.VISIBLE)
                advertiserView.setText("Sample advertiser")
            }
            val callToActionView = templateView.callToActionView
            if (callToActionView is Button) {
                callToActionView.setVisibility(View.VISIBLE)
                callToActionView.setText("Install")
            }
            // EXACTLY pins the width to the slot and UNSPECIFIED lets the height grow to fit the
            // content; for example, 840 px at density 2.625 gives 320 dp, and any result below 1
            // dp is raised to 1.
            templateView.measure(
                View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            (templateView.getMeasuredHeight().toFloat() / ctx.getResources().getDisplayMetrics().density).toInt().coerceAtLeast(1)
        } }
        // Exit runs a 220 ms shrink and a 180 ms fade at the same time, while entry is only a 150
        // ms fade-in.
        AnimatedVisibility(
            visible = visibility != ViewVisibility.HIDDEN,
            enter = fadeIn(tween(150)),
            exit = shrinkVertically(tween(220)) + fadeOut(tween(180)),
        ) {
            NativeAdContent(visibility, updateState, updateView, colors, alpha, file, infoViews, presplited, item, updateActions)
        }
    }
}
