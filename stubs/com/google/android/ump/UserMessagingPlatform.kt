// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump), which no registry
// here serves: the members the app's consent code calls. It asks no server. Consent is required
// only where the debug settings put the device in a regulated geography (EEA or a regulated US
// state); elsewhere it is not required and ads may be requested. No form can be shown here, so a
// required form ends with a FormError and consent stays required. Callbacks run on the main thread.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    private val information = StandInConsentInformation()
    internal val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = information

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        val error = if (information.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            FormError(FormError.ErrorCode.INTERNAL_ERROR, "No consent form is available")
        } else {
            null
        }
        mainHandler.post { listener.onConsentFormDismissed(error) }
    }

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        mainHandler.post { listener.onConsentFormDismissed(FormError(FormError.ErrorCode.INTERNAL_ERROR, "No privacy options form is available")) }
    }
}

private class StandInConsentInformation : ConsentInformation {
    override var consentStatus: Int = ConsentInformation.ConsentStatus.UNKNOWN
    override var privacyOptionsRequirementStatus = ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN

    override fun canRequestAds(): Boolean =
        consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED || consentStatus == ConsentInformation.ConsentStatus.OBTAINED

    override fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
        onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener,
    ) {
        val geography = params.consentDebugSettings?.debugGeography ?: ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED
        val regulated = geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA ||
            geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_REGULATED_US_STATE
        // A decision already obtained is kept, as the SDK keeps it across updates.
        if (consentStatus != ConsentInformation.ConsentStatus.OBTAINED) {
            consentStatus = if (regulated) ConsentInformation.ConsentStatus.REQUIRED else ConsentInformation.ConsentStatus.NOT_REQUIRED
        }
        privacyOptionsRequirementStatus = if (regulated) {
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        } else {
            ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED
        }
        UserMessagingPlatform.mainHandler.post { onSuccess.onConsentInfoUpdateSuccess() }
    }
}
