/*
 * Renders the settings screen by reading ad, pro-status, bug-report-dialog and offering state from
 * an AppServices view model and turning user actions into calls on it. SettingsScreen collects
 * each StateFlow into Compose state, so every emission recomposes SettingsContent with the new
 * values. It also wraps each action in a lambda that forwards to the view model, the privacy
 * handler or a navigation callback. SettingsContent owns only the paywall visibility flag and the
 * scroll position, hands both to SettingsScreen_SettingsContent inside a full-size background
 * Surface, and reports a paywall view each time the flag turns on.
 */
package app.about

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.ads.AdHost
import app.privacy.LocalPrivacyHandler
import app.settings.AppServices
import com.revenuecat.purchases.Offering

/**
 * Because appServices defaults to hiltViewModel(), callers normally omit it, while a caller that
 * builds its own instance can pass it in.
 */
@Composable
fun SettingsScreen(
    onBackClick: () -> Unit,
    onNavigateToTroubleshooting: () -> Unit,
    onOpenAdDebug: () -> Unit,
    onOpenAppRaterDebug: () -> Unit,
    onOpenAppUpdaterDebug: () -> Unit,
    onExternalFlowLaunched: () -> Unit,
    adHost: AdHost,
    appServices: AppServices = hiltViewModel(),
) {
    // This Context is captured by the lambdas below and handed to the view model calls that take
    // one: skip bug report, feature request, buy pro, other apps and restore.
    val context = LocalContext.current
    val adsState by appServices.adsEnabled.collectAsState()
    val isProState by appServices.isPro.collectAsState()
    val showBugReportDialog by appServices.showBugReportDialog.collectAsState()
    // The offering can be null. Restore and the paywall lifecycle callbacks pass along whatever
    // value this state holds, null included.
    val offering by appServices.offering.collectAsState()
    val privacyHandler = LocalPrivacyHandler.current

    SettingsContent(
        adsEnabled = adsState,
        isPro = isProState,
        showBugReportDialog = showBugReportDialog,
        offering = offering,
        adHost = adHost,
        onBackClick = onBackClick,
        onBugReportClick = { appServices.onBugReportClick() },
        onDismissBugReportDialog = { appServices.dismissBugReportDialog() },
        onConfirmBugReportDialog = {
            appServices.confirmBugReportDialog()
            onNavigateToTroubleshooting()
        },
        onSkipBugReportDialog = { appServices.skipBugReportDialog(context) },
        onFeatureRequestClick = { appServices.onFeatureRequestClick(context) },
        onToggleAdsClick = { appServices.toggleAds() },
        onPrivacyClick = { privacyHandler.showPrivacyOptions() },
        onExternalFlowLaunched = onExternalFlowLaunched,
        onBuyProClick = { appServices.buyPro(context, onExternalFlowLaunched) },
        onCheckoutOtherAppsClick = { appServices.checkoutOtherApps(context, onExternalFlowLaunched) },
        onRestoreClick = { appServices.restorePurchases(context, offering) },
        onPaywallView = { appServices.onPaywallView(offering) },
        onPaywallDismiss = { appServices.onPaywallDismiss(offering) },
        onPaywallPurchaseCompleted = { appServices.onPaywallPurchaseCompleted(offering) },
        onPaywallRestoreCompleted = { appServices.onPaywallRestoreCompleted(offering) },
        onOpenAdDebug = onOpenAdDebug,
        onOpenAppRaterDebug = onOpenAppRaterDebug,
        onOpenAppUpdaterDebug = onOpenAppUpdaterDebug,
    )
}

@Composable
fun SettingsContent(
    adsEnabled: Boolean,
    isPro: Boolean,
    showBugReportDialog: Boolean,
    offering: Offering?,
    adHost: AdHost,
    onBackClick: () -> Unit,
    onBugReportClick: () -> Unit,
    onDismissBugReportDialog: () -> Unit,
    onConfirmBugReportDialog: () -> Unit,
    onSkipBugReportDialog: () -> Unit,
    onFeatureRequestClick: () -> Unit,
    onToggleAdsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onExternalFlowLaunched: () -> Unit,
    onBuyProClick: () -> Unit,
    onCheckoutOtherAppsClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onPaywallView: () -> Unit,
    onPaywallDismiss: () -> Unit,
    onPaywallPurchaseCompleted: () -> Unit,
    onPaywallRestoreCompleted: () -> Unit,
    onOpenAdDebug: () -> Unit,
    onOpenAppRaterDebug: () -> Unit,
    onOpenAppUpdaterDebug: () -> Unit,
) {
    // Paywall visibility lives here rather than in the view model. Because it uses remember and
    // not rememberSaveable, a configuration change resets it to hidden.
    val showPaywall = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val scrollState = rememberScrollState()

    // Reports the paywall view whenever it becomes visible
    LaunchedEffect(showPaywall.value) {
        if (showPaywall.value) {
            onPaywallView()
        }
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        // The MutableState itself is passed rather than its value, so the child receives a
        // writable handle it can use to show or hide the paywall.
        SettingsScreen_SettingsContent(
            adsEnabled = adsEnabled,
            showPaywall = showPaywall,
            onDismissBugReportDialog = onDismissBugReportDialog,
            onBackClick = onBackClick,
            scrollState = scrollState,
            showBugReportDialog = showBugReportDialog,
            onBugReportClick = onBugReportClick,
            onFeatureRequestClick = onFeatureRequestClick,
            onExternalFlowLaunched = onExternalFlowLaunched,
            onBuyProClick = onBuyProClick,
            onCheckoutOtherAppsClick = onCheckoutOtherAppsClick,
            isPro = isPro,
            onPrivacyClick = onPrivacyClick,
            onToggleAdsClick = onToggleAdsClick,
            onConfirmBugReportDialog = onConfirmBugReportDialog,
            onSkipBugReportDialog = onSkipBugReportDialog,
            offering = offering,
            onPaywallDismiss = onPaywallDismiss,
            onPaywallPurchaseCompleted = onPaywallPurchaseCompleted,
            onPaywallRestoreCompleted = onPaywallRestoreCompleted,
            context = context,
        )
    }
}
