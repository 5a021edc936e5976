package app.flow2

import android.app.Activity
import androidx.compose.runtime.MutableState
import app.ads.AdAccessState
import app.ads.AdController
import app.ads.AdEligibilityCheck
import app.ads.AdFormat2
import app.ads.Blocked
import app.ads.Failure
import app.ads.InstallStatus
import app.ads.ResumeSkipTransform
import app.ads.ScreenModel
import app.ads.SlotUpdater
import tracking.EventTracker
import app.bell.flow.ComposeCallbackHolder
import app.analytics.ScreenViewEvent
import app.results.EcpmFloorProfile
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ScreenEntryHandler(
    private val route: String?,
    private val analytics: EventTracker,
    private val navigator: ScreenModel,
    private val timestamp: Long,
    private val activity: Activity,
    private val lastRoute: MutableState<String?>,
    private val lastTimestamp: MutableState<Long>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A null route ends the call before analytics, the slot update or the resume check run.
        val screen = route ?: return
        if (screen != lastRoute.value) {
            // The first tracked screen reports "app_start" as its source. Later screens report the
            // previous route.
            val source = lastRoute.value ?: "app_start"
            analytics.onEvent(ScreenViewEvent(screen, source))
            lastRoute.value = screen
        }
        val flowPhase = when (screen) {
            "splash" -> InstallStatus.SPLASH
            "ad_consent_flow" -> InstallStatus.ONBOARDING
            "privacy_and_ads" -> InstallStatus.PRIVACY_FLOW
            "premium" -> InstallStatus.PREMIUM_FLOW
            else -> InstallStatus.MAIN_CONTENT
        }
        // Only screens outside the four named flows request preloading.
        val shouldPreload = flowPhase == InstallStatus.MAIN_CONTENT
        // This throws ClassCastException unless the navigator is an AdController.
        val ad = navigator as AdController
        ad.store.emit(SlotUpdater(flowPhase, screen, shouldPreload))
        // A new foreground timestamp is a resume opportunity for the app-open ad
        if (timestamp != lastTimestamp.value) {
            // The timestamp is stored before any show attempt, so a failed or skipped attempt is
            // not retried for the same timestamp.
            lastTimestamp.value = timestamp
            val receipt = EcpmFloorProfile(3)
            val manager = ad.appOpenManager
            if (manager == null) {
                receipt.invoke(Failure("App Open manager or adapter not wired"))
                AdController.emitFailure(ad, AdFormat2.RESUME_APP_OPEN)
            } else {
                val currentTime = manager.clock.now()
                val skipRef = Ref.BooleanRef()
                // skipRef is read right after emit, so a skip only counts if the transform sets it
                // before emit returns.
                manager.scope.emit(ResumeSkipTransform(skipRef, currentTime))
                if (skipRef.element) receipt.invoke(Blocked(AdAccessState.OPPORTUNITY_SKIPPED))
                else {
                    manager.showAd(activity, AdFormat2.RESUME_APP_OPEN, receipt, AdEligibilityCheck(manager, 1), ComposeCallbackHolder(6))
                }
            }
        }
    }
}
