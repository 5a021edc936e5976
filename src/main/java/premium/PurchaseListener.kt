package premium

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener

/** Hands RevenueCat's later customer info changes to the ad-free manager. */
class PurchaseListener(private val manager: AdFreeManager) : UpdatedCustomerInfoListener {
    override fun onReceived(customerInfo: CustomerInfo) {
        manager.customerInfo = customerInfo
        manager.refresh()
    }
}
