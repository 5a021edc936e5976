/*
 * Bridges a Google Mobile Ads load callback to a suspended CancellableContinuation for one inline
 * slot. On failure it logs under the AdNative tag and resumes with the error message. On load it
 * resumes with null only if this request is still the newest for the slot and its resolved
 * selection is current; otherwise it resumes with "Stale load request". Both callbacks first check
 * isActive, so a cancelled or already resumed continuation is left alone.
 */
package ad.helper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads.InlineAdSlotId;

import android.util.Log;

import kotlinx.coroutines.CancellableContinuation;

public final class NativeAdLoadListener extends AdListener {
    public final InlineAdSlotId slot;
    public final CancellableContinuation continuation;
    public final NativeAdLoader manager;
    /**
     * adsInRow and request identify this attempt; onAdLoaded compares them with the loader's
     * current state.
     */
    public final int adsInRow;
    public final ResolvedAdUnitId request;

    public NativeAdLoadListener(InlineAdSlotId inlineAdSlotId, CancellableContinuation cancellableContinuation, NativeAdLoader nativeAdLoader, int adsInRow, ResolvedAdUnitId resolvedAdUnitId) {
        this.slot = inlineAdSlotId;
        this.continuation = cancellableContinuation;
        this.manager = nativeAdLoader;
        this.adsInRow = adsInRow;
        this.request = resolvedAdUnitId;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        String message = loadAdError.getMessage();
        Log.e("AdNative", "Failed to load Native Ad for slot " + this.slot + ": " + message);
        CancellableContinuation cancellableContinuation = this.continuation;
        if (cancellableContinuation.isActive()) {
            NativeAdLoader.resume(cancellableContinuation, message);
        }
    }

    @Override
    public final void onAdLoaded() {
        CancellableContinuation cancellableContinuation = this.continuation;
        if (cancellableContinuation.isActive()) {
            NativeAdLoader loader = this.manager;
            // Only the latest request for this slot, with a still-current selection, counts as loaded.
            Integer pending = loader.getPendingRequests().get(this.slot);
            // Example: if the slot's pending entry is 3 but this listener was created with 2, a
            // newer request has replaced it and the load is stale. A missing entry also counts as
            // stale.
            boolean isLatestRequest = pending != null && pending.intValue() == this.adsInRow;
            boolean isCurrent = false;
            if (isLatestRequest && loader.getInventoryController().isSelectionCurrent(this.request)) {
                isCurrent = true;
            }
            if (isCurrent) {
                NativeAdLoader.resume(cancellableContinuation, null);
                return;
            }
            NativeAdLoader.resume(cancellableContinuation, "Stale load request");
        }
    }
}
