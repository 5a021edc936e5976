package app.ads.listeners

import app.ads.consent.ConsentSdkWrapper
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/** Ends a consent request whose UMP update failed, with an ERROR consent snapshot. */
class ConsentErrorListener(
    private val onFinished: (Any?) -> Any?,
    private val sdk: ConsentSdkWrapper,
    private val info: ConsentInformation,
    private val kind: Int,
) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(error: FormError) {
        onFinished(sdk.outcomeForError(info, error.message))
    }
}
