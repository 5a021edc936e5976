package app.paywall

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.PurchasesError

/** RevenueCat restore-result callback. Kind `0` takes a [PurchasesError], any other kind a [CustomerInfo]; both report the event with the
 *  current offering's identifier and show a toast. */
internal class RestoreResultHandler(
    private val viewModel: PaywallViewModel,
    private val context: Context,
    private val offering: State<Offering?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val error = arg as PurchasesError
                // With no offering loaded, the event is tracked with a null identifier.
                viewModel.trackEvent("restore_error", offering.value?.identifier)
                // The error's own message is shown to the user unchanged.
                Toast.makeText(context, error.message, Toast.LENGTH_SHORT).show()
            }
            else -> {
                // The cast only checks the argument's type; the customer info is not read.
                arg as CustomerInfo
                viewModel.trackEvent("restore_completed", offering.value?.identifier)
                Toast.makeText(context, "Restored successfully", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
