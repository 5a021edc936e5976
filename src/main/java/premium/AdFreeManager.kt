package premium

import app.ads.AdControllerApi
import com.revenuecat.purchases.CustomerInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import prefs.PreferenceHelper

/**
 * Whether the user holds the "ad-free" entitlement, read from RevenueCat's customer info. Until
 * RevenueCat answers the user is free, and the ad engine follows every change.
 */
class AdFreeManager(
    private val preferences: PreferenceHelper,
    private val adSystem: AdControllerApi,
) : AdFreeStatus {
    var customerInfo: CustomerInfo? = null

    /** True once RevenueCat has answered, with customer info or an error. */
    val ready = MutableStateFlow(false)
    val isConfigured: StateFlow<Boolean> get() = ready

    /** Written only by refresh; a test may set it to stand for a paid user. */
    val adFreeFlow = MutableStateFlow(false)

    /** The about screen's "support development" switch: while it is off the engine serves no ad. */
    var userAdsEnabled = true
        set(value) {
            field = value
            refresh()
        }

    /**
     * Reads the entitlement from the stored customer info and passes it on to the ad engine, which
     * serves no ad to an entitled user nor to one who stopped the voluntary ads.
     */
    fun refresh() {
        val active = customerInfo?.entitlements?.get("ad-free")?.isActive == true
        adFreeFlow.value = active
        adSystem.setAdFree(active || !userAdsEnabled)
    }
}
