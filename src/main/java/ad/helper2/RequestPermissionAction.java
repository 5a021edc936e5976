package ad.helper2;

import androidx.compose.runtime.MutableState;

import android.app.Activity;

import app.ads.AdController;
import app.ads.AdHost;

/**
 * Both variants run identical code.
 */
public final class RequestPermissionAction implements kotlin.jvm.functions.Function0<Object> {
    public final int $variant;
    public final Activity $activity;
    public final AdHost $permissionHelper;
    public final MutableState<Boolean> $state;

    public RequestPermissionAction(Activity activity, AdHost adHost, MutableState<Boolean> state, int variant) {
        this.$variant = variant;
        this.$activity = activity;
        this.$permissionHelper = adHost;
        this.$state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.$variant) {
            case 0:
                Activity activity = this.$activity;
                // A null activity leaves $state untouched and starts no request.
                if (activity != null) {
                    Boolean boolValue = Boolean.TRUE;
                    // $state is set to TRUE before the request starts. $permissionHelper must be
                    // an AdController at runtime, or the cast below throws.
                    this.$state.setValue(boolValue);
                    ((AdController) this.$permissionHelper).requestConsentInfo(activity);
                }
                return kotlin.Unit.INSTANCE;
            default:
                Activity activity2 = this.$activity;
                if (activity2 != null) {
                    Boolean boolValue2 = Boolean.TRUE;
                    this.$state.setValue(boolValue2);
                    ((AdController) this.$permissionHelper).requestConsentInfo(activity2);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
