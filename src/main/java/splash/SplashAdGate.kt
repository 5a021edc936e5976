package splash

import app.ads.AdController
import app.ads.AdControllerApi
import app.ads.AdKind
import app.ads.AdStatus
import app.ads.AdVariant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * What the splash waits on: the ad engine and its startup fullscreen ad (the kind the serving
 * policy names), present once that ad is loaded.
 */
class SplashAdGate(val controller: AdControllerApi) {
    val consentStore: AdController = controller as AdController

    val adFlow: Flow<AdKind?> = consentStore.store.state.map { state ->
        val policy = state.runtimeState.servingPolicy
        val kind = if (policy.startupFullscreenType == AdVariant.APP_OPEN) AdKind.APP_OPEN else AdKind.INTERSTITIAL
        kind.takeIf { state.placementStates[it]?.status == AdStatus.READY }
    }
}
