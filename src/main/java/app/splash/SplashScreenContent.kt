/*
 * Fills the screen with a centered Box. Box stacks its children in order, so the consent flow for
 * the given AdHost is drawn over the logo header. The consent flow receives the app name, the ads
 * notice string and the consent and dismiss callbacks.
 */
package app.splash

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.widgets.logoHeader
import ad.helper2.showConsentFlow
import app.ads.AdHost
import net.zalrenor.chuongchanhniem.R

@Composable
 fun SplashScreenContent(
    adHost: AdHost,
    requestConsent: (() -> Unit) -> Unit,
    onDismiss: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        logoHeader()
        showConsentFlow(
            adHost,
            stringResource(R.string.app_name),
            false,
            requestConsent,
            onDismiss,
            false,
            Modifier.fillMaxSize(),
            stringResource(R.string.ads_inform_message),
        )
    }
}
