/*
 * Turns RevenueCat paywall events into calls on lambdas that take no arguments, so the
 * CustomerInfo, StoreTransaction and PurchasesError values go no further. Each restore or purchase
 * outcome triggers exactly one lambda, except a completed purchase, which triggers two around a
 * write to loading.
 */
package app.paywall

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.ui.revenuecatui.PaywallListener
import com.revenuecat.purchases.ui.revenuecatui.utils.Resumable

/** RevenueCat [PaywallListener] that forwards purchase and restore results to the given callbacks; a completed purchase also sets
 *  [loading] to `false` between its two callbacks. The other events keep the listener's default behaviour. */
internal class PaywallEventListener(
    private val onPurchaseSuccess: () -> Unit,
    private val onPurchaseFinished: () -> Unit,
    private val loading: Y.d0_2,
    private val onPurchaseFailed: () -> Unit,
    private val onRestoreSuccess: () -> Unit,
    private val onRestoreFailed: () -> Unit,
) : PaywallListener {
    /**
     * Cancellation calls none of the constructor callbacks, so loading is left as it is.
     */
    override fun onPurchaseCancelled() {
        super.onPurchaseCancelled()
    }

    /**
     * onPurchaseSuccess runs while loading still holds its earlier value; onPurchaseFinished runs
     * after it has been set to false.
     */
    override fun onPurchaseCompleted(customerInfo: CustomerInfo, storeTransaction: StoreTransaction) {
        onPurchaseSuccess()
        loading.value = false
        onPurchaseFinished()
    }

    override fun onPurchaseError(error: PurchasesError) {
        onPurchaseFailed()
    }

    override fun onPurchasePackageInitiated(
        packageToPurchase: Package,
        resumable: Resumable,
    ) {
        super.onPurchasePackageInitiated(packageToPurchase, resumable)
    }

    override fun onPurchaseStarted(rcPackage: Package) {
        super.onPurchaseStarted(rcPackage)
    }

    override fun onRestoreCompleted(customerInfo: CustomerInfo) {
        onRestoreSuccess()
    }

    override fun onRestoreError(error: PurchasesError) {
        onRestoreFailed()
    }

    override fun onRestoreInitiated(resumable: Resumable) {
        super.onRestoreInitiated(resumable)
    }

    override fun onRestoreStarted() {
        super.onRestoreStarted()
    }

}
