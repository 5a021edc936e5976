package ad.helper

import app.consent.ConsentManager
import com.google.android.gms.internal.consent_sdk.zzj
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes only while the continuation is active. A failure also resumes with Result.success
 * carrying the error message. consentForm must be non-null once either callback fires.
 */
class ConsentCallback(
    val continuation: CancellableContinuation<Result<Any>>,
    val consentHelper: ConsentManager,
    val consentForm: zzj?
) : ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateSuccess() {
        if (continuation.isActive) {
            val result = consentHelper.buildConsentInfo(consentForm!!, ConsentRequestType.REFRESH)
            continuation.resume(Result.success(result))
        }
    }

    override fun onConsentInfoUpdateFailure(error: FormError) {
        if (continuation.isActive) {
            val result = consentHelper.buildConsentInfoWithString(consentForm!!, error.message)
            continuation.resume(Result.success(result))
        }
    }
}
