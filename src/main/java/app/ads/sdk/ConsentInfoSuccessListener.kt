package app.ads.sdk

import android.app.Activity
import app.ads.consent.ConsentSdkWrapper
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/** After UMP's consent update, shows the consent form where it is required and ends the request with the resulting consent. */
class ConsentInfoSuccessListener(
    private val info: ConsentInformation,
    private val activity: Activity,
    private val onFinished: (Any?) -> Any?,
    private val sdk: ConsentSdkWrapper,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
            onFinished(if (error == null) sdk.outcomeForCheckpoint(info) else sdk.outcomeForError(info, error.message))
        }
    }
}
