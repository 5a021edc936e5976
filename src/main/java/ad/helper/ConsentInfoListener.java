/*
 * Runs after consent information refreshes and takes one of three UMP paths. Each path ends in a
 * callback that passes onFinished, the stored consent information and the FormError (or null) to
 * ConsentSdkWrapper.finishForm.
 */
package ad.helper;

import android.app.Activity;

import app.ads.consent.ConsentSdkWrapper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles a successful consent info update by either opening the privacy options form or the
 * consent form, then reporting through one callback.
 */
public final class ConsentInfoListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentInformation consentInformation;
    public final Activity activity;
    public final Function1<Object, Object> onFinished;
    public final ConsentSdkWrapper consentSdk;

    public ConsentInfoListener(ConsentInformation consentInformation, Activity activity, Function1<Object, Object> onFinished, ConsentSdkWrapper consentSdk) {
        this.consentInformation = consentInformation;
        this.activity = activity;
        this.onFinished = onFinished;
        this.consentSdk = consentSdk;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentInformation info;
        info = this.consentInformation;
        Function1<Object, Object> callback = error -> {
            // Uses the consent information this listener was built with, not the instance looked
            // up below.
            consentSdk.finishForm(onFinished, info, (FormError) error);
            return Unit.INSTANCE;
        };
        if (info.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            ConsentFormCallback formCallback = new ConsentFormCallback(callback, 0);
            // Required privacy options take priority: this form is shown even when ads could
            // already be requested.
            UserMessagingPlatform.showPrivacyOptionsForm(this.activity, formCallback);
        } else {
            ConsentFormCallback formCallback = new ConsentFormCallback(callback, 1);
            // No form is needed when ads may already be requested.
            if (UserMessagingPlatform.getConsentInformation(this.activity).canRequestAds()) {
                formCallback.onConsentFormDismissed(null);
                return;
            }
            // UMP shows the form only while consent is still required, and otherwise calls the
            // listener right away. Either way the callback fires.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, formCallback);
        }
    }
}
