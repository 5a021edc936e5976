/*
 * Starts a consent information request for an activity. $state is flagged TRUE first, then
 * AdController.requestConsentInfo is called. Both variants run the same steps, so $variant has no
 * effect on the outcome.
 */
package ad.helper2;

import androidx.compose.runtime.MutableState;

import android.app.Activity;

import app.ads.AdController;
import app.ads.AdHost;

public final class RequestPermissionAction implements kotlin.jvm.functions.Function0<Object> {
    public final int $variant;
    public final Activity $activity;
    public final AdHost adHost;
    public final MutableState<Boolean> $state;

    public RequestPermissionAction(Activity activity, AdHost adHost, MutableState<Boolean> state, int variant) {
        this.$variant = variant;
        this.$activity = activity;
        this.adHost = adHost;
        this.$state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.$variant) {
            case 0:
                Activity activity = this.$activity;
                // A null activity skips both the flag write and the request, so $state keeps its
                // previous value.
                if (activity != null) {
                    // $state is set to TRUE before the request starts. adHost must be
                    // an AdController at runtime, or the cast below throws.
                    this.$state.setValue(Boolean.TRUE);
                    ((AdController) this.adHost).requestConsentInfo(activity);
                }
                // The return value is kotlin.Unit.INSTANCE, whatever the branch and whether or not
                // the activity was null.
                return kotlin.Unit.INSTANCE;
            default:
                Activity activity2 = this.$activity;
                // Same guard and order as variant 0: the flag is set, then the request goes to the
                // cast controller.
                if (activity2 != null) {
                    this.$state.setValue(Boolean.TRUE);
                    ((AdController) this.adHost).requestConsentInfo(activity2);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
