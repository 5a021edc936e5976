package splash

import android.app.Activity
import app.ads.AdController
import app.ads.AdControllerApi
import app.ads.AdKind
import app.ads.AdStatus
import app.ads.AdVariant
import app.ads.AttemptTerminalState
import app.ads.StartupInventoryWaiter
import app.ads.StartupInventoryWaiter2
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * What the splash waits on: the ad engine and its startup fullscreen ad (the kind the serving
 * policy names), present once that ad is loaded.
 */
class SplashAdGate(val controller: AdControllerApi) {
    val adController: AdController = controller as AdController

    val adFlow: Flow<AdKind?> = adController.store.state.map { state ->
        val policy = state.runtimeState.servingPolicy
        val kind = if (policy.startupFullscreenType == AdVariant.APP_OPEN) AdKind.APP_OPEN else AdKind.INTERSTITIAL
        kind.takeIf { state.placementStates[it]?.status == AdStatus.READY }
    }

    /**
     * Shows the startup ad of the policy's kind through the first commit's startup waiters, which
     * wait up to the startup threshold for it; onResult gets how the attempt ended.
     */
    suspend fun showStartupAd(activity: Activity, onResult: (AttemptTerminalState) -> Unit) {
        val policy = adController.runtimeState.value.servingPolicy
        val timeout = policy.startupFullscreenThresholdMillis
        if (policy.startupFullscreenType == AdVariant.APP_OPEN) {
            StartupInventoryWaiter(adController.appOpenManager!!, activity, onResult, timeout).run()
        } else {
            coroutineScope { StartupInventoryWaiter2(adController.interstitialManager!!, activity, onResult, timeout)(this) }
        }
    }
}
