/*
 * Adapts a UMP form-dismissal listener to a Kotlin callback and forwards the FormError. That error
 * is null when the form closed cleanly or was skipped.
 */
package ad.helper;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import kotlin.jvm.functions.Function1;

public final class ConsentFormCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final int kind;
    public final Function1<Object, Object> callback;

    public ConsentFormCallback(Function1<Object, Object> callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        // Both kinds make the same call. Kind only marks which form the listener was built for.
        switch (this.kind) {
            case 0:
                this.callback.invoke(error);
                return;
            default:
                this.callback.invoke(error);
                return;
        }
    }
}
