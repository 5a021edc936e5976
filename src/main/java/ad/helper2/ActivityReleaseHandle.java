/*
 * Frees an inline ad slot when a Compose disposable effect ends. dispose asks the held
 * AdController to release the native slot for slotId, but only when the handle was built with
 * hasController set and a controller that is not null.
 */
package ad.helper2;

import app.ads.AdController;
import app.ads.InlineAdSlotId;

public final class ActivityReleaseHandle implements androidx.compose.runtime.DisposableEffectResult {
    public final boolean hasController;
    public final AdController controller;
    public final InlineAdSlotId slotId;

    public ActivityReleaseHandle(boolean hasController, AdController adController, InlineAdSlotId inlineAdSlotId) {
        this.hasController = hasController;
        this.controller = adController;
        this.slotId = inlineAdSlotId;
    }

    @Override
    public final void dispose() {
        if (this.hasController) {
            AdController adController = this.controller;
            // A null controller turns dispose into a no-op, even when hasController is true.
            if (adController == null) {
                return;
            }
            adController.releaseNativeSlot(this.slotId);
        }
    }
}
