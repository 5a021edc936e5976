/*
 * Keeps per-slot banner state in three concurrent maps keyed by slot id (view, loader, timestamp);
 * removing a slot clears all three entries and tears down its view.
 */
package ad.helper

import app.ads.InlineAdSlotId
import android.app.Application
import android.view.ViewGroup
import app.browser.SessionIntentHolder
import com.google.android.gms.ads.AdView
import java.util.concurrent.ConcurrentHashMap

internal class AdViewManager(
    private val application: Application,
    private val inventoryController: SessionIntentHolder
) {
    private val views = ConcurrentHashMap<InlineAdSlotId, AdView>()
    private val slotLoaders = ConcurrentHashMap<InlineAdSlotId, BannerSlotLoader>()
    private val slotTimestamps = ConcurrentHashMap<InlineAdSlotId, Long>()

    fun removeSlot(slotId: InlineAdSlotId) {
        slotTimestamps.remove(slotId)
        val removedView = views.remove(slotId)
        slotLoaders.remove(slotId)

        // Detach from parent and destroy ad view
        (removedView?.parent as? ViewGroup)?.removeView(removedView)
        // The view is detached from its parent before destroy, so the layout does not hold a
        // destroyed view; both steps are skipped when the slot had no view.
        removedView?.destroy()
    }

}
