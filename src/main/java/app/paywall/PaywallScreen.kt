package app.paywall

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.ui.revenuecatui.Paywall
import com.revenuecat.purchases.ui.revenuecatui.PaywallListener
import com.revenuecat.purchases.ui.revenuecatui.PaywallOptions
import net.zalrenor.chuongchanhniem.R

/**
 * Collects the ViewModel state and binds analytics labels so that PaywallContent stays free of the
 * ViewModel.
 */
@Composable
fun PaywallScreen(
    onBackClick: () -> Unit,
    onExternalFlowLaunched: () -> Unit,
    onAdFreePurchaseCompleted: () -> Unit,
    viewModel: PaywallViewModel = hiltViewModel(),
) {
    // Collect all state from the ViewModel
    val isPremium by viewModel.isPremium.collectAsState()
    val plusFeatureEnabled by viewModel.plusFeatureEnabled.collectAsState()
    val offeringState by viewModel.offering.collectAsState()
    // Call the pure UI Composable
    PaywallContent(
        onBackClick = onBackClick,
        onExternalFlowLaunched = onExternalFlowLaunched,
        isPremium = isPremium,
        plusFeatureEnabled = plusFeatureEnabled,
        offering = offeringState,
        onAdFreePurchaseCompleted = onAdFreePurchaseCompleted,
        onTogglePlusFeatureEnabled = viewModel::setPlusFeatureEnabled, // Connect lambda
        onRestoreClick = viewModel::restorePurchases, // Connect lambda
        onPaywallView = { viewModel.trackEvent("premium_paywall", "view_paywall") },
        onPaywallDismiss = { viewModel.trackEvent("premium_paywall", "dismiss_paywall") },
        onPaywallPurchaseCompleted = {
            viewModel.trackEvent(
                "premium_paywall",
                "purchase",
            )
        },
        onPaywallPurchaseError = { viewModel.trackEvent("premium_paywall", "purchase_error") },
        onPaywallRestoreCompleted = {
            viewModel.trackEvent("premium_paywall", "restore_purchase")
        },
        onPaywallRestoreError = {
            viewModel.trackEvent("premium_paywall", "restore_purchase_error")
        },
        onCrossSellClick = viewModel::trackCrossSellClick, // Connect lambda
    )
}

@Composable
fun PaywallContent(
    onBackClick: () -> Unit,
    onExternalFlowLaunched: () -> Unit,
    isPremium: Boolean,
    plusFeatureEnabled: Boolean,
    offering: Offering?,
    onAdFreePurchaseCompleted: () -> Unit,
    onTogglePlusFeatureEnabled: (Boolean) -> Unit,
    onRestoreClick: () -> Unit,
    onPaywallView: () -> Unit,
    onPaywallDismiss: () -> Unit,
    onPaywallPurchaseCompleted: () -> Unit,
    onPaywallPurchaseError: () -> Unit,
    onPaywallRestoreCompleted: () -> Unit,
    onPaywallRestoreError: () -> Unit,
    onCrossSellClick: () -> Unit,
) {
    val context = LocalContext.current
    var showPremiumDetails by remember { mutableStateOf(false) } // Local UI state is fine here
    // Resolved here because stringResource is composable and cannot be called inside the toggle
    // lambda below.
    val featuresEnabledToastText =
        stringResource(id = R.string.premium_plus_features_enabled_toast)

    // Keyed on showPremiumDetails, so the view event fires once each time the dialog opens (false
    // to true) and not on other recompositions.
    LaunchedEffect(showPremiumDetails) {
        if (showPremiumDetails) {
            onPaywallView()
        }
    }

    if (showPremiumDetails) {
        // usePlatformDefaultWidth = false lets the paywall span the full width instead of the
        // platform dialog width.
        Dialog(
            onDismissRequest = {
                onPaywallDismiss()
                showPremiumDetails = false
            },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            // Remembered only while the dialog is in composition, so each reopen builds a new
            // listener. The callbacks keep the lambdas captured on the first composition of that
            // opening.
            val listener = remember {
                object : PaywallListener {
                    override fun onPurchaseCompleted(
                        customerInfo: CustomerInfo,
                        storeTransaction: StoreTransaction,
                    ) {
                        // A purchase and a restore both count as ad-free completion, and each also
                        // sends its own analytics event.
                        onAdFreePurchaseCompleted()
                        onPaywallPurchaseCompleted()
                    }

                    override fun onPurchaseError(error: PurchasesError) {
                        onPaywallPurchaseError()
                    }

                    override fun onRestoreCompleted(customerInfo: CustomerInfo) {
                        onAdFreePurchaseCompleted()
                        onPaywallRestoreCompleted()
                    }

                    override fun onRestoreError(error: PurchasesError) {
                        onPaywallRestoreError()
                    }
                }
            }
            // This dismiss path must match onDismissRequest above: both record the dismiss event
            // and close the dialog.
            Paywall(
                options = PaywallOptions.Builder(dismissRequest = {
                    onPaywallDismiss()
                    showPremiumDetails = false
                })
                    .setOffering(offering)
                    .setListener(listener)
                    .build(),
            )
        }
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        Column(
        ) {
            // The dialog above depends only on showPremiumDetails, not on isPremium, so it can
            // stay open after a purchase switches this branch.
            if (isPremium) {
                AlreadyPremiumScreen(
                    onBackClick = onBackClick,
                )
            } else {
                PremiumScreenContent(
                    backToPremiumDetails = { showPremiumDetails = false },
                    showPremiumDetails = showPremiumDetails,
                    navigateToPremiumDetails = { showPremiumDetails = true },
                    plusFeatureEnabled = plusFeatureEnabled,
                    setPlusFeatureEnabled = {
                        if (it) {
                            // Only enabling shows a toast. Disabling is silent.
                            onTogglePlusFeatureEnabled(true)
                            Toast.makeText(
                                context,
                                featuresEnabledToastText,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            onTogglePlusFeatureEnabled(false)
                        }
                    },
                    onExternalFlowLaunched = onExternalFlowLaunched,
                    navigateBack = onBackClick,
                    onRestoreClick = onRestoreClick,
                    onContactClick = onCrossSellClick,
                )
            }
        }
    }
}
