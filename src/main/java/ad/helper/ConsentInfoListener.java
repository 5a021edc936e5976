package ad.helper;

import android.app.Activity;

import app.ads.CapturedEffectCallback;

import app.ads.ui.MultiCaseLambda;

import app.consent.ConsentManager;

import consentsdk.ConsentUpdateListener;
import consentsdk.FormDismissedListener;
import consentsdk.PrivacyOptionsStatus;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbo;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzcz;
import com.google.android.gms.internal.consent_sdk.zzj;

/**
 * Handles a successful consent info update by either opening the privacy options form or the
 * consent form, then reporting through one CapturedEffectCallback.
 */
public final class ConsentInfoListener implements ConsentUpdateListener {
    public final zzj consentInformation;
    public final Activity activity;
    public final MultiCaseLambda continuation;
    public final ConsentManager flow;

    public ConsentInfoListener(zzj consentInformation, Activity activity, MultiCaseLambda multiCaseLambda, ConsentManager consentManager) {
        this.consentInformation = consentInformation;
        this.activity = activity;
        this.continuation = multiCaseLambda;
        this.flow = consentManager;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        zzj info;
        // Both branches finish through this callback, which receives the form error, or null when
        // there is none.
        CapturedEffectCallback callback = new CapturedEffectCallback(this.continuation, this.flow, info = this.consentInformation, 1);
        // When privacy options are required, the kind 0 form callback is handed to the privacy
        // options path.
        if (info.getPrivacyOptionsRequirementStatus() == PrivacyOptionsStatus.REQUIRED) {
            ConsentFormCallback formCallback = new ConsentFormCallback(callback, 0);
            zza.zza(this.activity).zzc().zze(this.activity, formCallback);
        } else {
            ConsentFormCallback formCallback = new ConsentFormCallback(callback, 1);
            FormDismissedListener listener = formCallback;
            zza platform = zza.zza(this.activity);
            // No form is needed when ads may already be requested.
            if (platform.zzb().canRequestAds()) {
                // A null error means the flow finished without a form error.
                formCallback.onDismissed(null);
                return;
            }
            platform.zzd().zzc();
            zzbq formManager = platform.zzc();
            zzcz.zza();
            // The same formCallback is passed as the listener, so dismissal reaches the callback
            // whether or not a form was shown.
            formManager.zzb(new zzbo(this.activity, formCallback), listener::onDismissed, true);
        }
    }
}
