package ad.helper2;

import app.ads.AdController;
import app.ads.InlineAdSlotId;

public final class ActivityReleaseHandle implements androidx.compose.runtime.DisposableEffectResult {
    public final boolean $activity;
    public final AdController $permissionHelper;
    public final InlineAdSlotId $request;

    public ActivityReleaseHandle(boolean z, AdController adController, InlineAdSlotId inlineAdSlotId) {
        this.$activity = z;
        this.$permissionHelper = adController;
        this.$request = inlineAdSlotId;
    }

    @Override
    public final void dispose() {
        // The release happens only when the flag was true at construction. A null controller makes
        // dispose return silently.
        if (this.$activity) {
            AdController adController = this.$permissionHelper;
            if (adController == null) {
                return;
            }
            adController.releaseNativeSlot(this.$request);
        }
    }
}
