/*
 * Builds the premium screen and the full-width paywall dialog, wiring both to PaywallViewModel.
 * PaywallScreen collects the view model's premium flag, Plus flag and offering, then hands them
 * with callbacks to the stateless PaywallContent. PaywallContent owns a single local flag,
 * showPremiumDetails, which opens the RevenueCat Paywall dialog, logs a view each time it turns
 * true and enables a back handler. Every paywall outcome, whether purchase, restore, error or
 * dismiss, is reported through callbacks. PremiumScreenContent and AlreadyPremiumScreen draw the
 * screen body for unpaid and paid users respectively.
 */
package app.paywall

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.about.PremiumPlusButtonLabel
import app.ui.widgets.ScreenBackground
import app.ui.widgets.SectionCard
import app.ui.widgets.SectionHeader
import app.ui.widgets.SettingsActionButton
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
 * Turns view model state into plain values for PaywallContent and binds each callback to a view
 * model call; every paywall analytics event uses "premium_paywall" as the screen name and a
 * distinct second string.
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
    // Kept as a State object rather than a delegated value, so restorePurchases receives the
    // holder itself instead of the offering as it stood at this composition.
    val offeringState = viewModel.offering.collectAsState()
    val context = LocalContext.current
    // Call the pure UI Composable
    PaywallContent(
        onBackClick = onBackClick,
        onExternalFlowLaunched = onExternalFlowLaunched,
        isPremium = isPremium,
        plusFeatureEnabled = plusFeatureEnabled,
        offering = offeringState.value,
        onAdFreePurchaseCompleted = onAdFreePurchaseCompleted,
        onTogglePlusFeatureEnabled = viewModel::setPlusFeatureEnabled, // Connect lambda
        onRestoreClick = { viewModel.restorePurchases(context, offeringState) },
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
    // Used only for the Toast that confirms Plus features were enabled.
    val context = LocalContext.current
    // Drives the paywall dialog, the view event and the back handler. Because it is held in
    // remember, it resets to false whenever this composable leaves composition.
    var showPremiumDetails by remember { mutableStateOf(false) } // Local UI state is fine here
    // Resolved here because stringResource is composable and cannot be called inside the click
    // lambda that shows the Toast.
    val featuresEnabledToastText =
        stringResource(id = R.string.premium_plus_features_enabled_toast)

    // Keyed on the flag, so the effect runs again only when the flag changes. A view event is
    // logged once per opening, and recompositions while the dialog stays open log nothing.
    LaunchedEffect(showPremiumDetails) {
        if (showPremiumDetails) {
            onPaywallView()
        }
    }

    if (showPremiumDetails) {
        // The dialog can close two ways: by an outside tap or back press through onDismissRequest,
        // or by the paywall's own close through dismissRequest. Both log a dismiss and clear the
        // flag. Because the dialog sits outside the isPremium branch, it stays up after a purchase
        // until it is dismissed.
        Dialog(
            onDismissRequest = {
                onPaywallDismiss()
                showPremiumDetails = false
            },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            // Remembered without keys, so one listener is built each time the dialog enters
            // composition. It captures the callbacks of that first composition and does not pick
            // up newer lambdas until the dialog reopens.
            val listener = remember {
                object : PaywallListener {
                    override fun onPurchaseCompleted(
                        customerInfo: CustomerInfo,
                        storeTransaction: StoreTransaction,
                    ) {
                        // Notifies the caller of the ad-free purchase before logging the analytics
                        // event; the dialog itself is not closed here.
                        onAdFreePurchaseCompleted()
                        onPaywallPurchaseCompleted()
                    }

                    /**
                     * Only logs the failure; the dialog stays open, so the user can retry.
                     */
                    override fun onPurchaseError(error: PurchasesError) {
                        onPaywallPurchaseError()
                    }

                    override fun onRestoreCompleted(customerInfo: CustomerInfo) {
                        // A successful restore is treated like a purchase and runs the same
                        // ad-free callback before the restore event.
                        onAdFreePurchaseCompleted()
                        onPaywallRestoreCompleted()
                    }

                    override fun onRestoreError(error: PurchasesError) {
                        onPaywallRestoreError()
                    }
                }
            }
            // The offering is whatever the view model holds at this point, and it is null until
            // the view model's fetch returns a current offering.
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
            // Premium users see only the thank-you screen, without the toggle or restore buttons.
            if (isPremium) {
                AlreadyPremiumScreen(
                    onBackClick = onBackClick,
                )
            } else {
                // closePremiumDetails clears the flag without logging a dismiss, unlike the two
                // dialog dismiss paths above.
                PremiumScreenContent(
                    closePremiumDetails = { showPremiumDetails = false },
                    showPremiumDetails = showPremiumDetails,
                    navigateToPremiumDetails = { showPremiumDetails = true },
                    plusFeatureEnabled = plusFeatureEnabled,
                    setPlusFeatureEnabled = {
                        if (it) {
                            // Enabling shows a confirmation Toast right away, before the view
                            // model's coroutine has applied the setting; disabling shows nothing.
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
                    onCrossSellClick = onCrossSellClick,
                )
            }
        }
    }
}

/** The pro app's store page, opened by the cross-sell button. */
private const val PRO_APP_URL = "https://play.google.com/store/apps/details?id=dev.example.mindfulness_bell" +
    "&utm_source=bell_free_app&utm_medium=premium_screen&utm_campaign=cross_promotion"

/**
 * The unpaid user's premium screen: the ad-free offer that opens the paywall, the pro app, the
 * Plus feature toggle and restore.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PremiumScreenContent(
    closePremiumDetails: () -> Unit,
    showPremiumDetails: Boolean,
    navigateToPremiumDetails: () -> Unit,
    plusFeatureEnabled: Boolean,
    setPlusFeatureEnabled: (Boolean) -> Unit,
    onExternalFlowLaunched: () -> Unit,
    navigateBack: () -> Unit,
    onRestoreClick: () -> Unit,
    onCrossSellClick: () -> Unit,
) {
    val context = LocalContext.current
    // Active only while the paywall flag is true, so at other times back falls through to the
    // platform or navigation handler.
    BackHandler(enabled = showPremiumDetails, onBack = closePremiumDetails)
    Box(Modifier.fillMaxSize()) {
        // Drawn beneath a transparent Scaffold, so the background shows behind the app bar and
        // content.
        ScreenBackground()
        Scaffold(
            containerColor = Color.Transparent,
            // The title lines sit on the header image, white as the about screen's header.
            contentColor = Color.White,
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.premium_title)) },
                    navigationIcon = {
                        IconButton(onClick = navigateBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                    },
                )
            },
        ) { padding ->
            Column(
                Modifier.fillMaxSize().padding(padding).padding(horizontal = 8.dp).verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(stringResource(R.string.premium_app_name), style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                Text(stringResource(R.string.premium_sub_title), textAlign = TextAlign.Center)
                SectionCard {
                    // Only sets the parent's flag; the parent's effect and dialog then log the
                    // view and show the paywall.
                    SettingsActionButton(stringResource(R.string.premium_support_btn), navigateToPremiumDetails, highlighted = true)
                    // Logs the cross-sell click and tells the caller an external flow is starting,
                    // in that order, before opening the store.
                    SettingsActionButton(stringResource(R.string.premium_get_pro), {
                        onCrossSellClick()
                        onExternalFlowLaunched()
                        // runCatching swallows a failed launch, for example when no app handles
                        // ACTION_VIEW, so the screen stays up even then; both callbacks have
                        // already run by then.
                        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PRO_APP_URL))) }
                    })
                }
                SectionHeader(stringResource(R.string.premium_free_version_title))
                SectionCard {
                    // Sends the negation of the current value: when plusFeatureEnabled is false,
                    // setPlusFeatureEnabled(true) runs and the Toast appears. The label follows
                    // whatever the flow emits, not this click.
                    Button(onClick = { setPlusFeatureEnabled(!plusFeatureEnabled) }, Modifier.fillMaxWidth()) {
                        PremiumPlusButtonLabel(plusFeatureEnabled)
                    }
                    // Restore is handled by the view model, not the paywall dialog, so the
                    // listener's restore events are not fired from here.
                    TextButton(onClick = onRestoreClick, Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.premium_already_supported_restore))
                    }
                }
            }
        }
    }
}

/** Shown to a user who holds the ad-free entitlement. */
@Composable
fun AlreadyPremiumScreen(onBackClick: () -> Unit) {
    // Its only action is the back callback passed in from PaywallScreen.
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(stringResource(R.string.premium_already_supported), textAlign = TextAlign.Center)
            Button(onClick = onBackClick) { Text(stringResource(R.string.back)) }
        }
    }
}
