// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump), which no registry
// here serves: the form listener and the error it reports (see UserMessagingPlatform).
package com.google.android.ump

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}

class FormError(val errorCode: Int, val message: String) {
    object ErrorCode {
        const val INTERNAL_ERROR = 1
    }
}
