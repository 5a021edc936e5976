package premium

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

/** RevenueCat's answer to the customer-info fetch at start: the ad-free manager is ready either way. */
class CustomerInfoCallback(private val adFreeManager: AdFreeManager) : ReceiveCustomerInfoCallback {
    override fun onError(error: PurchasesError) {
        adFreeManager.ready.value = true
    }

    /**
     * customerInfo is stored and refreshed before ready changes, so observers of ready see the new
     * info.
     */
    override fun onReceived(customerInfo: CustomerInfo) {
        adFreeManager.customerInfo = customerInfo
        adFreeManager.refresh()
        adFreeManager.ready.value = true
    }
}
