package app.flow2

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.ads.AdAccessState
import app.ads.AdController
import app.ads.AdEligibilityCheck
import app.ads.AdChannel
import app.ads.AdKind
import app.ads.Blocked
import app.ads.Failure
import app.ads.InstallStatus
import app.ads.ResumeSkipTransform
import tracking.EventTracker
import app.analytics.ScreenViewEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [ScreenEntryHandler] on each route the host shows and each time the activity comes to the
 * foreground (the navigation host's screen entry effect).
 */
@Composable
fun ScreenEntryEffect(navController: NavController, adSystem: AdController, analytics: EventTracker, activity: Activity) {
    val route = navController.currentBackStackEntryAsState().value?.destination?.route
    val startedAt = remember { mutableLongStateOf(0L) }
    LifecycleStartEffect(Unit) {
        startedAt.longValue = adSystem.clock.now()
        onStopOrDispose { }
    }
    val lastRoute = rememberSaveable { mutableStateOf<String?>(null) }
    val lastTimestamp = remember { mutableStateOf(0L) }
    val timestamp by startedAt
    LaunchedEffect(route, timestamp) {
        ScreenEntryHandler(route, analytics, adSystem, timestamp, activity, lastRoute, lastTimestamp).invoke(this)
    }
}

class ScreenEntryHandler(
    private val route: String?,
    private val analytics: EventTracker,
    private val adSystem: AdController,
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
            "ad-consent-flow" -> InstallStatus.ONBOARDING
            "privacy-and-ads" -> InstallStatus.PRIVACY_FLOW
            "premium" -> InstallStatus.PREMIUM_FLOW
            else -> InstallStatus.MAIN_CONTENT
        }
        // Only screens outside the four named flows request preloading.
        val shouldPreload = flowPhase == InstallStatus.MAIN_CONTENT
        // The foreground surface: its kind, its route and whether a resume app-open may show on it
        // (SlotUpdater case 0, a merged lambda out of the build, with the fields it is meant for).
        adSystem.store.dispatch {
            it.copy(
                runtimeState = it.runtimeState.copy(
                    currentForegroundSurfaceKind = flowPhase,
                    currentForegroundSurfaceDebugName = screen,
                    isSafeForAppOpen = shouldPreload,
                ),
            )
        }
        // A new foreground timestamp is a resume opportunity for the app-open ad
        if (timestamp != lastTimestamp.value) {
            // The timestamp is stored before any show attempt, so a failed or skipped attempt is
            // not retried for the same timestamp.
            lastTimestamp.value = timestamp
            // The attempt's outcome is kept in the store's channel traces; the receipt drops it.
            val receipt: (Any?) -> Unit = {}
            val manager = adSystem.appOpenManager
            if (manager == null) {
                receipt.invoke(Failure("App Open manager or adapter not wired"))
                adSystem.emitFailure(AdKind.APP_OPEN)
            } else {
                val currentTime = manager.clock.now()
                val skipRef = Ref.BooleanRef()
                // skipRef is read right after emit, so a skip only counts if the transform sets it
                // before emit returns.
                manager.store.dispatch(ResumeSkipTransform(skipRef, currentTime))
                if (skipRef.element) receipt.invoke(Blocked(AdAccessState.OPPORTUNITY_SKIPPED))
                else {
                    manager.showAd(activity, AdChannel.RESUME_APP_OPEN, receipt, AdEligibilityCheck(manager, 1))
                }
            }
        }
    }
}
