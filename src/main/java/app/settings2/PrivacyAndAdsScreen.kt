package app.settings2

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import ad.helper2.AdStatusContent
import ad.helper2.PrivacyAndAdsUiModel
import app.ads.AdController
import net.zalrenor.chuongchanhniem.R

/** The "privacy-and-ads" route: whether ads are on and why, the privacy choices, the way to premium. */
@Composable
fun PrivacyAndAdsScreen(onBack: () -> Unit, adController: AdController, onGoPremium: () -> Unit) {
    val context = LocalContext.current
    val snapshot by adController.debugSnapshot.collectAsState()
    val adsOn = snapshot.runtimeState.servingPolicy.adsEnabled && snapshot.runtimeState.consentSnapshot.canRequestAds
    val model = PrivacyAndAdsUiModel(
        adsStatusText = stringResource(if (adsOn) R.string.ad_helper_ads_on else R.string.ad_helper_ads_off),
        accessStatusText = stringResource(R.string.ad_helper_free_access_text),
        showsUpgradeButton = true,
        showsManagePrivacyChoicesButton = true,
    )
    val activity = context as Activity
    AdStatusContent(
        Modifier, MaterialTheme.colorScheme.background, context, model, activity,
        { adController.requestConsentInfo(activity) }, adController, onGoPremium,
    ).invoke()
}
