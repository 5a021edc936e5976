/*
 * Adapts the RevenueCat paywall listener to app callbacks. After a completed purchase or restore,
 * it runs the matching callback and then sets the shared dialogState to false.
 */
package app.about

import androidx.compose.runtime.MutableState
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.ui.revenuecatui.PaywallListener

/**
 * Handles events related to the RevenueCat paywall.
 */
class PaywallEventHandler(
    private val onPurchaseCompleted: () -> Unit,
    private val dialogState: MutableState<Boolean>,
    private val onRestoreCompleted: () -> Unit,
) : PaywallListener {
    override fun onPurchaseCompleted(
        customerInfo: CustomerInfo,
        storeTransaction: StoreTransaction
    ) {
        // With no arguments, this call resolves to the constructor lambda rather than the
        // two-parameter override.
        onPurchaseCompleted()
        dialogState.value = false
    }

    override fun onRestoreCompleted(customerInfo: CustomerInfo) {
        onRestoreCompleted()
        dialogState.value = false
    }
}
