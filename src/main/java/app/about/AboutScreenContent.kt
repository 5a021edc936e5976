/*
 * Draws the about screen and its two dialogs. SettingsScreen_SettingsContent places AboutScreen in
 * a transparent scaffold and shows the bug report dialog and the paywall above it. showPaywall is
 * the state these pieces share: AboutScreen's open lambda sets it true, and the paywall's close
 * path and listener set it false. PaywallDialogContent wraps RevenueCat's Paywall, while
 * RemoveAdsContent and SupportDevButtonContent supply the remove-ads card and the support button
 * label.
 */
package app.about

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.ui.revenuecatui.Paywall
import com.revenuecat.purchases.ui.revenuecatui.PaywallListener
import com.revenuecat.purchases.ui.revenuecatui.PaywallOptions
import net.zalrenor.chuongchanhniem.R

/**
 * The about screen's scaffold: AboutScreen under a back bar, the bug report dialog while
 * [showBugReportDialog] (troubleshooting first, or send anyway), and the ad-free paywall while
 * [showPaywall] holds true; SettingsContent reports a paywall view each time it turns true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen_SettingsContent(
    adsEnabled: Boolean,
    showPaywall: MutableState<Boolean>,
    onDismissBugReportDialog: () -> Unit,
    onBackClick: () -> Unit,
    scrollState: ScrollState,
    showBugReportDialog: Boolean,
    onBugReportClick: () -> Unit,
    onFeatureRequestClick: () -> Unit,
    onExternalFlowLaunched: () -> Unit,
    onBuyProClick: () -> Unit,
    onCheckoutOtherAppsClick: () -> Unit,
    isPro: Boolean,
    onPrivacyClick: () -> Unit,
    onToggleAdsClick: () -> Unit,
    onConfirmBugReportDialog: () -> Unit,
    onSkipBugReportDialog: () -> Unit,
    offering: Offering?,
    onPaywallDismiss: () -> Unit,
    onPaywallPurchaseCompleted: () -> Unit,
    onPaywallRestoreCompleted: () -> Unit,
    context: Context,
) {
    // The transparent container lets whatever is drawn behind show through. AboutScreen gets
    // showPaywall both as state to read and as a lambda that opens the paywall.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = Color.Transparent,
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.about_title)) },
                navigationIcon = {
                    IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                },
            )
        },
    ) { padding ->
        AboutScreen(
            padding, scrollState, isPro, onBugReportClick, onFeatureRequestClick, onBuyProClick,
            onCheckoutOtherAppsClick, onPrivacyClick, showPaywall,
            { showPaywall.value = true }, onToggleAdsClick, adsEnabled,
        )
    }
    // The dialog holds no state of its own: it stays up until the caller turns showBugReportDialog
    // false in one of the three callbacks.
    if (showBugReportDialog) {
        // Back or an outside tap calls onDismissBugReportDialog, which is a separate path from the
        // send-anyway button's onSkipBugReportDialog.
        AlertDialog(
            onDismissRequest = onDismissBugReportDialog,
            confirmButton = {
                TextButton(onClick = onConfirmBugReportDialog) { Text(stringResource(R.string.bug_report_troubleshoot)) }
            },
            dismissButton = {
                TextButton(onClick = onSkipBugReportDialog) { Text(stringResource(R.string.bug_report_send_anyway)) }
            },
            title = { Text(stringResource(R.string.about_bug_report)) },
            text = { Text(stringResource(R.string.bug_report_check_troubleshooting)) },
        )
    }
    if (showPaywall.value) {
        // Back, outside taps and the paywall's own dismiss button all share this close path: the
        // callback runs first, then the flag falls and the dialog leaves the composition.
        val close = {
            onPaywallDismiss()
            showPaywall.value = false
        }
        // Turning off the platform default width lets the paywall grow wider than a standard
        // dialog.
        Dialog(onDismissRequest = close, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            PaywallDialogContent(context, close, offering, showPaywall, onPaywallPurchaseCompleted, onPaywallRestoreCompleted)
        }
    }
}

/** RevenueCat's paywall for the ad-free purchase; purchase and restore close it. */
@Composable
fun PaywallDialogContent(
    context: Context,
    onDismiss: () -> Unit,
    offering: Offering?,
    visible: MutableState<Boolean>,
    onPurchaseCompleted: () -> Unit,
    onRestoreCompleted: () -> Unit,
) {
    // remember has no keys, so the listener keeps the callbacks and state passed on first
    // composition. New lambdas passed on later recompositions never reach it.
    val listener = remember {
        object : PaywallListener {
            /**
             * A purchase clears visible directly instead of calling onDismiss. The caller
             * therefore sees only onPaywallPurchaseCompleted, never onPaywallDismiss, before the
             * dialog closes.
             */
            override fun onPurchaseCompleted(customerInfo: CustomerInfo, storeTransaction: StoreTransaction) {
                onPurchaseCompleted()
                visible.value = false
            }

            /**
             * A restore closes the same way and reports only onPaywallRestoreCompleted.
             */
            override fun onRestoreCompleted(customerInfo: CustomerInfo) {
                onRestoreCompleted()
                visible.value = false
            }
        }
    }
    // The options are rebuilt on every recomposition. The dismiss button reports through
    // dismissRequest, which is the caller's close lambda.
    val options = PaywallOptions.Builder(dismissRequest = onDismiss)
        .setShouldDisplayDismissButton(true)
        .setListener(listener)
    // When the offering is null, none is set on the builder.
    if (offering != null) options.setOffering(offering)
    Paywall(options.build())
}

/** The "hate ads?" card: the ad-free purchase, or turning the voluntary ads off. */
@Composable
fun RemoveAdsContent(onRemoveAds: () -> Unit, onToggleAds: () -> Unit, adsEnabled: Boolean) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The body text is drawn at 85% of the surrounding content color's alpha, so it reads
        // lighter than the buttons.
        Text(
            stringResource(R.string.remove_ads_content),
            color = LocalContentColor.current.copy(alpha = 0.85f),
            style = MaterialTheme.typography.bodyMedium,
        )
        Button(onClick = onRemoveAds, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.premium_support_btn)) }
        // Once ads are off, the card offers only the purchase.
        if (adsEnabled) {
            TextButton(onClick = onToggleAds, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.support_disable_ad)) }
        }
    }
}

/** The label of the support button: the pro app, whose purchase supports the developer. */
@Composable
fun RowScope.SupportDevButtonContent() {
    // The RowScope receiver lets this be called inside a Button's content lambda, which runs in a
    // RowScope.
    Text(stringResource(R.string.premium_get_pro))
}
