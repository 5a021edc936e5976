/*
 * Serves three callbacks over one ad slot, picked by kind: 0 requests a banner and returns a
 * release handle, 1 binds a native ad into a FrameLayout, and any other kind returns a
 * SlotDisposable.
 */
package ad.helper2

import android.widget.FrameLayout
import app.ads.AdController
import app.ads.InlineAdSlotId
import app.ads.InlineSurfaceConfig
import app.ads.SlotDisposable

class AdViewLambda(
    val kind: Int,
    val controller: AdController?,
    val slotId: InlineAdSlotId,
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val hasController = controller != null
                if (controller != null) {
                    controller.loadBanner(slotId, InlineSurfaceConfig())
                }
                // The handle is built even without a controller, with hasController set to false.
                return ActivityReleaseHandle(hasController, controller, slotId)
            }

            1 -> {
                val layout = arg as FrameLayout
                // Throws when controller is null.
                controller!!.bindNativeAd(slotId, layout)
                return Unit
            }

            else -> {
                return SlotDisposable(1, controller, slotId)
            }
        }
    }
}
