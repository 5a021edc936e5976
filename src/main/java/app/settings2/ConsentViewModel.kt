package app.settings2

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdController
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import preferences.FirstInstallStore
import premium.AdFreeManager

/** The first-run consent flow (route "ad-consent-flow"): consent is asked before any ad, unless the user is ad-free. */
class ConsentViewModel(
    val context: Context,
    val adFreeManager: AdFreeManager,
    val firstInstallStore: FirstInstallStore,
) : ViewModel() {
    private var consentJob: Job? = null

    /** Asks the consent information and, where it is required, the consent form; then [onDone]. */
    fun start(activity: Activity, adController: AdController, onDone: () -> Unit) {
        if (adFreeManager.adFreeFlow.value) {
            onDone()
            return
        }
        consentJob?.cancel()
        consentJob = viewModelScope.launch {
            adController.requestConsentInfo(activity)
            // The form step reads the consent that this request answers.
            adController.store.state.first { !it.runtimeState.suppressionState.isPrivacyFlowPending }
            if (activity.isDestroyed || activity.isFinishing) return@launch
            adController.requestConsentForm(activity)
            onDone()
        }
    }
}
