package app.ads.privacy

import android.app.Activity
import app.ads.AdController
import app.ads.AdSystemConfig
import app.ads.ControllerCallback
import com.google.android.ump.UserMessagingPlatform

/**
 * The controller's consent side, its parts held in order (store, scope or store, evaluator or
 * consent SDK, onboarding prefs, controller, reconcile action).
 */
class PrivacyIntegration {
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var fifth: Any? = null
    var sixth: (() -> Unit)? = null
    var appliedConfig: AdSystemConfig? = null

    val controller: AdController get() = (fifth as ControllerCallback).controller

    /** Shows Google's consent form where it is required, then reconciles eligibility. */
    fun requestConsent(activity: Activity) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { sixth?.invoke() }
    }

    fun applyConsentConfig(config: AdSystemConfig) {
        appliedConfig = config
    }
}
