package ad.helper;

import app.ads.CapturedEffectCallback;

import consentsdk.ConsentFormError;
import consentsdk.FormDismissedListener;

/**
 * Form dismissal listener that forwards the error, which may be null, to the captured callback.
 */
public final class ConsentFormCallback implements FormDismissedListener {
    public final int kind;
    public final CapturedEffectCallback callback;

    public ConsentFormCallback(CapturedEffectCallback capturedEffectCallback, int kind) {
        this.kind = kind;
        this.callback = capturedEffectCallback;
    }

    @Override
    public final void onDismissed(ConsentFormError error) {
        // Both kinds forward in the same way; kind only records which consent path created the
        // callback.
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
