package app.settings2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ads.AdController
import app.debug.ConsentDebugContent
import app.debug.DebugOverrides
import net.zalrenor.chuongchanhniem.app.CCNApplication

/** The "ad-debug" route: the ad engine's state, placement by placement. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdDebugScreen(onBack: () -> Unit, adController: AdController) {
    val snapshot by adController.debugSnapshot.collectAsState()
    DebugScaffold("Ad debug", onBack) {
        Text("Ads enabled: ${snapshot.runtimeState.servingPolicy.adsEnabled}")
        Text("Can request ads: ${snapshot.runtimeState.consentSnapshot.canRequestAds}")
        snapshot.placementStates.forEach { (kind, state) -> Text("$kind: ${state.status}") }
        snapshot.eligibilityDecisions.forEach { (kind, decision) -> Text("$kind eligibility: $decision") }
    }
}

/** The "test-overrides" route: force free, the consent region and the UMP test device. */
@Composable
fun TestOverridesScreen(onBack: () -> Unit, adController: AdController) {
    val overrides = DebugOverrides.getInstance(LocalContext.current)
    val state by overrides.readonlyState.collectAsState()
    val snapshot by adController.debugSnapshot.collectAsState()
    // The entitlement itself (unknown until RevenueCat answers), as the compiled form reads it.
    val subscriptionManager = (LocalContext.current.applicationContext as CCNApplication).subscriptionManager
    val configured by subscriptionManager.isConfigured.collectAsState()
    val adFree by subscriptionManager.adFreeFlow.collectAsState()
    DebugScaffold("Test overrides", onBack) {
        ConsentDebugContent(
            state, adFree.takeIf { configured }, snapshot.runtimeState.consentSnapshot.toString(), snapshot.runtimeState.consentSnapshot.canRequestAds,
            overrides::setForceFree, overrides::setConsentRegion, overrides::setUmpTestDeviceId,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DebugScaffold(title: String, onBack: () -> Unit, content: @Composable () -> Unit) {
    Scaffold(topBar = { TopAppBar(title = { Text(title) }, navigationIcon = { TextButton(onClick = onBack) { Text("Back") } }) }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp).verticalScroll(remember { androidx.compose.foundation.ScrollState(0) })) { content() }
    }
}
