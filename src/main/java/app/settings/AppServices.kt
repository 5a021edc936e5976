/*
 * Backs the about screen. It exposes the ads switch and the pro state as flows, and holds the
 * bug-report dialog flag and the current RevenueCat offering. Clicks go to feedback, store-link
 * and restore actions that each receive this view model. Paywall callbacks all end in analytics
 * events tagged with "about". toggleAds writes through the settings repository, and adsEnabled
 * picks the change back up from the repository's flow.
 */
package app.settings

import ad.bootstrap.AdConfigProvider
import android.content.Context
import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.about.FeedbackAction
import app.about.RestoreCallback
import app.about.StoreLinkAction
import app.analytics.CrossSellActionEvent
import app.analytics.DisableAdsEvent
import app.analytics.EnableAdsEvent
import app.analytics.PaywallResultEvent
import app.analytics.PaywallViewEvent
import app.feedback.PrefsSnapshotExporter
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.restorePurchasesWith
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import premium.AdFreeManager
import tracking.EventTracker

/**
 * The about screen's view model: the voluntary ads switch, the ad-free state, the bug report
 * dialog, the feedback e-mails, the store links, restore and the paywall's analytics.
 */
class AppServices(
    val bellSettings: BellSettingsRepository,
    val appConfig: AdConfigProvider,
    val analytics: EventTracker,
    val prefsExporter: PrefsSnapshotExporter,
    adFreeManager: AdFreeManager,
) : ViewModel() {
    /**
     * Shared eagerly in viewModelScope and seeded with the repository's current value, so readers
     * get a real value before the flow first emits.
     */
    val adsEnabled: StateFlow<Boolean> = bellSettings.settingsFlow.map { it.isAdEnabled }
        .stateIn(viewModelScope, SharingStarted.Eagerly, bellSettings.settings.isAdEnabled)

    /** Only RevenueCat's ad-free entitlement makes the user pro. */
    val isPro: StateFlow<Boolean> = adFreeManager.adFreeFlow

    /** Whether the bug report dialog (troubleshooting first, or send anyway) is showing. */
    val showBugReportDialog = MutableStateFlow(false)

    /**
     * Stays null until the offerings fetch returns. restorePurchases falls back to the offering
     * its caller passes while this is null.
     */
    val offering = MutableStateFlow<Offering?>(null)

    init {
        // Failures are only logged: offering stays null and the paywall shows RevenueCat's default.
        runCatching {
            // The error callback does nothing, so a failed fetch leaves offering null. runCatching
            // absorbs any exception thrown while starting the fetch.
            Purchases.sharedInstance.getOfferingsWith({ }) { offering.value = it.current }
        }
    }

    fun onBugReportClick() {
        showBugReportDialog.value = true
    }

    fun dismissBugReportDialog() {
        showBugReportDialog.value = false
    }

    fun confirmBugReportDialog() {
        // Confirming only hides the dialog, exactly as dismissing does.
        showBugReportDialog.value = false
    }

    /**
     * Each call builds a new FeedbackAction with this view model and the given context and runs it
     * at once. The feature-request path below differs only in kind.
     */
    fun skipBugReportDialog(context: Context) = FeedbackAction(this, context, 0).invoke()

    fun onFeatureRequestClick(context: Context) = FeedbackAction(this, context, 1).invoke()

    /** Support development: the user turns the voluntary ads on or off. */
    fun toggleAds() {
        // Computed from the stored setting before the update, so the analytics event below always
        // matches the value that was written.
        val enable = !bellSettings.settings.isAdEnabled
        bellSettings.updateSettings { it.copy(isAdEnabled = enable) }
        analytics.onEvent(if (enable) EnableAdsEvent() else DisableAdsEvent())
    }

    /**
     * Both store actions build a StoreLinkAction with the same arguments and differ only in kind.
     * The callback is handed on for the action to call.
     */
    fun buyPro(context: Context, onExternalFlowLaunched: () -> Unit) =
        StoreLinkAction(this, onExternalFlowLaunched, context, 0).invoke()

    fun checkoutOtherApps(context: Context, onExternalFlowLaunched: () -> Unit) =
        StoreLinkAction(this, onExternalFlowLaunched, context, 1).invoke()

    fun onStoreLinkClicked() {
        analytics.onEvent(CrossSellActionEvent("about", "about", "pro", "click_get_pro"))
    }

    fun restorePurchases(context: Context, offering: Offering?) {
        val current = object : State<Offering?> {
            // Evaluated on each read, so an offering fetched while a restore is in flight is seen
            // by the callbacks. Until then, the caller's offering is used.
            override val value: Offering? get() = this@AppServices.offering.value ?: offering
        }
        // Both RestoreCallback instances share this view model, the context and the offering
        // state, and differ only in kind. restorePurchasesWith takes the first as its error
        // handler and the second as its success handler.
        Purchases.sharedInstance.restorePurchasesWith(
            RestoreCallback(this, context, current, 0),
            RestoreCallback(this, context, current, 1),
        )
    }

    fun logEvent(result: String, offeringId: String?) = trackPaywallEvent(result, offeringId)

    /**
     * Dismiss, purchase-completed and restore-completed all funnel through here, so they differ
     * only in the result string. A null offering id is passed on as it is.
     */
    fun trackPaywallEvent(result: String, offeringId: String?) {
        analytics.onEvent(PaywallResultEvent("about", "about", result, offeringId))
    }

    fun onPaywallView(offering: Offering?) {
        // The offering identifier is null when no offering was passed in.
        analytics.onEvent(PaywallViewEvent("about", "about", offering?.identifier))
    }

    fun onPaywallDismiss(offering: Offering?) = trackPaywallEvent("dismissed", offering?.identifier)

    fun onPaywallPurchaseCompleted(offering: Offering?) = trackPaywallEvent("purchase_completed", offering?.identifier)

    fun onPaywallRestoreCompleted(offering: Offering?) = trackPaywallEvent("restore_completed", offering?.identifier)
}
