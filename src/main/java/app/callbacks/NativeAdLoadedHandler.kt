package app.callbacks

import ad.helper.NativeAdLoader
import ad.helper.ResolvedAdUnitId
import app.ads.InlineAdSlotId
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Files a loaded native ad under its slot (NativeAdLoader.loadAd sets the fields): only the latest
 * request of the slot, under a still-current unit selection, keeps its ad; a stale one is
 * destroyed.
 */
class NativeAdLoadedHandler : NativeAd.OnNativeAdLoadedListener {
    lateinit var owner: NativeAdLoader
    lateinit var slotId: InlineAdSlotId
    var adsInRow = 0
    lateinit var resolved: ResolvedAdUnitId

    override fun onNativeAdLoaded(ad: NativeAd) {
        if (owner.pendingRequests[slotId] != adsInRow || !owner.inventoryController.isSelectionCurrent(resolved)) {
            ad.destroy()
            return
        }
        owner.ads.put(slotId, ad)?.destroy()
        owner.records[slotId] = System.currentTimeMillis()
    }
}
