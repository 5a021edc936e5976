package ad.helper

import app.ads.consent.ConsentCheckpoint
import app.ads.consent.ConsentSdkWrapper
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes only while the continuation is active. A failure also resumes with Result.success
 * carrying the error message. consentInformation must be non-null once either callback fires.
 */
class ConsentCallback(
    val continuation: CancellableContinuation<Result<Any>>,
    val consentHelper: ConsentSdkWrapper,
    val consentInformation: ConsentInformation?
) : ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateSuccess() {
        if (continuation.isActive) {
            val result = consentHelper.outcomeForCheckpoint(consentInformation!!, ConsentCheckpoint.REFRESH)
            continuation.resume(Result.success(result))
        }
    }

    override fun onConsentInfoUpdateFailure(error: FormError) {
        if (continuation.isActive) {
            val result = consentHelper.outcomeForError(consentInformation!!, error.message)
            continuation.resume(Result.success(result))
        }
    }
}
