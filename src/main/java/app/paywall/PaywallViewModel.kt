/*
 * Holds the paywall screen's state and actions. The premium flag comes straight from
 * AdFreeManager, the Plus flag is derived from the settings flow, and the current RevenueCat
 * offering is fetched once when the view model is created. Plus changes go through
 * BellRefreshCoordinator. Restores and analytics events are handed to RevenueCat and EventTracker.
 */
package app.paywall

import android.content.Context
import android.util.Log
import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.CrossSellActionEvent
import app.analytics.PaywallResultEvent
import app.settings.BellSettingsRepository
import bell2.BellRefreshCoordinator
import premium.AdFreeManager
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.restorePurchasesWith
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import tracking.EventTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** All user action and state handling logic for the paywall screen. */
@HiltViewModel
class PaywallViewModel @Inject constructor(
    subscriptionManager: AdFreeManager,
    appRepository: BellSettingsRepository,
    val refreshCoordinator: BellRefreshCoordinator,
    val analyticsTracker: EventTracker,
) : ViewModel() {

    /**
     * Exposed as-is, without stateIn, so its starting value and lifetime are set by AdFreeManager.
     */
    val isPremium: StateFlow<Boolean> = subscriptionManager.adFreeFlow

    /**
     * Reads false until the settings flow emits. Upstream collection runs only while the UI is
     * collecting it.
     */
    val plusFeatureEnabled: StateFlow<Boolean> =
        appRepository.settingsFlow
            .map { it.plusFeatureEnabled }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    // become the single source of truth for offering/product
    private val _offering = MutableStateFlow<Offering?>(null)
    /**
     * Null until the fetch in init succeeds, and it stays null if that fetch fails or there is no
     * current offering.
     */
    val offering: StateFlow<Offering?> = _offering.asStateFlow()

    init {
        // eagerly fetch once when the ViewModel is created
        Purchases.sharedInstance.getOfferingsWith({
            // An error is only logged; nothing retries the fetch.
            Log.e("PaywallViewModel", "Error fetching offerings: ${it.message}")
        }) {
            _offering.value = it.current
        }
    }

    /**
     * Runs asynchronously in viewModelScope and returns before the change is applied; the new
     * value reaches the UI only through plusFeatureEnabled.
     */
    fun setPlusFeatureEnabled(enabled: Boolean) {
        viewModelScope.launch {
            refreshCoordinator.applySettingsChange { it.copy(plusFeatureEnabled = enabled) }
        }
    }

    /** RevenueCat restores the store's purchases; RestoreResultHandler reports either outcome. */
    fun restorePurchases(context: Context, offering: State<Offering?>) {
        // The first handler is the error callback and the second the success callback; they differ
        // only in their last argument, 0 and 1.
        Purchases.sharedInstance.restorePurchasesWith(
            RestoreResultHandler(this, context, offering, 0),
            RestoreResultHandler(this, context, offering, 1),
        )
    }

    fun trackCrossSellClick() {
        analyticsTracker.onEvent(CrossSellActionEvent("premium", "premium", "pro", "click_get_pro"))
    }

    fun trackEvent(screenName: String?, source: String?) {
        // A null screenName becomes an empty string, while source is passed through unchanged.
        analyticsTracker.onEvent(PaywallResultEvent("premium", "premium", screenName.orEmpty(), source))
    }
}
