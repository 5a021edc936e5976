/*
 * Reports a purchase restore outcome as a logged event and a short toast, picking the branch from
 * the kind fixed at construction, not from the result. The offering is read when invoked, so a
 * missing offering logs a null identifier.
 */
package app.about

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import app.settings.AppServices
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.PurchasesError

/**
 * Callback for a purchase restore: kind 0 handles a [PurchasesError],
 * any other kind handles the restored [CustomerInfo].
 */
class RestoreCallback(
    private val services: AppServices,
    private val context: Context,
    private val offering: State<Offering?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if the result is not a PurchasesError, so kind must match the
                // result type this callback receives.
                val error = result as PurchasesError
                services.logEvent("restore_error", offering.value?.identifier)
                Toast.makeText(context, error.message, Toast.LENGTH_SHORT).show()
            }
            else -> {
                result as CustomerInfo
                services.logEvent("restore_completed", offering.value?.identifier)
                Toast.makeText(context, "Restored successfully", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
