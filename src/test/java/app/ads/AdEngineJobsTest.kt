/*
 * Exercises the ad engine as ConsentComponents builds it, under Robolectric with the AndroidHost
 * shadow. The tests cover consent gating of SDK start, debug consent-region overrides, the
 * fullscreen cooldown, the ad-free switch, the splash startup ad, and the bell list's native ad
 * and exit interstitial. They also cover screen-view tracking, resume app-open ads, banner slots,
 * the remote-config kill switch and the privacy page. Most tests start from consented(), which
 * asks for consent and idles so the SDK starts and the app-open and fullscreen ads are loaded.
 * Show results arrive through callbacks that idling drives, and impression counts in the
 * controller's store show which ads were actually shown.
 */
package app.ads

import app.DiApplication
import ad.helper.ConsentComponents
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.analytics.ScreenViewEvent
import adconfig.BellFreeDefaults
import androidx.compose.runtime.remember
import androidx.lifecycle.SavedStateHandle
import app.bell2.BellListScreen
import app.bell2.BellViewModel
import app.click
import app.compose
import app.debug.AppDebugOverrides
import app.debug.DebugOverrides
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import app.flow2.StartRoute
import app.settings.BellSettingsRepository
import bell.BellScheduleGateway
import bell.BellTelemetry
import bell2.BellRefreshCoordinator
import tracking.CompositeAnalyticsTracker
import visibility.AppVisibilityTracker
import app.flow2.ScreenEntryEffect
import ad.bootstrap.AdConfigBootstrap
import ad.bootstrap.AdConfigProvider
import app.idle as composeIdle
import app.settings2.PrivacyAndAdsScreen
import app.splash.SplashAdViewModel
import app.texts
import kotlinx.coroutines.runBlocking
import net.zalrenor.chuongchanhniem.R
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.google.android.gms.ads.nativead.NativeAdView
import net.zalrenor.chuongchanhniem.app.AndroidHost
import prefs.PreferenceHelper
import remoteconfig.ConfigLayer
import remoteconfig.RemoteConfigClient
import remoteconfig.RemoteConfigDefaultsProvider
import remoteconfig.RemoteConfigLogger
import remoteconfig.RemoteConfigRepository
import com.google.firebase.FirebaseApp
import events.Event
import tracking.EventTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import splash.SplashAdGate
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = DiApplication::class, shadows = [AndroidHost::class])
class AdEngineJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The ad system as the DI builds it, with the host's AdMob app id and unit ids. */
    private fun adSystem(): AdController {
        // The Mobile Ads SDK reads its application id from this manifest metadata key, so the key
        // is put on the installed package before the engine is built.
        val pm = app.packageManager
        val info = pm.getPackageInfo(app.packageName, PackageManager.GET_META_DATA or PackageManager.GET_SERVICES)
        info.applicationInfo!!.metaData = Bundle().apply {
            putString("com.google.android.gms.ads.APPLICATION_ID", "ca-app-pub-1234567890123456~1234567890")
        }
        shadowOf(pm).installPackage(info)
        val ids = AdUnitIdsByProfile("unit-high", "unit-medium", "unit-all")
        // SupervisorJob keeps one failing child from cancelling the engine's other work, and
        // Main.immediate runs a launch at once when it is already on the main thread.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        return ConsentComponents(app, AdInventoryCatalog(ids, ids, ids, ids, ids), scope).adSystem
    }

    /**
     * Runs every task the main looper has queued, including tasks queued while it runs; unlike
     * composeIdle, it does not advance the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Gives a controller that has already asked for consent; with no region override the consent
     * status is NOT_REQUIRED, so the SDK starts and ads load.
     */
    private fun consented(): AdController = adSystem().also {
        it.requestConsentInfo(activity)
        idle()
    }

    /**
     * Returns the terminal state the show callback reported; the !! fails the test if the callback
     * did not run during the idle.
     */
    private fun show(controller: AdController): AttemptTerminalState {
        var result: AttemptTerminalState? = null
        controller.showInterstitial(activity) { result = it }
        idle()
        return result!!
    }

    @Test
    fun consentIsAskedFirstAndAdsStartOnlyAfterIt() {
        val controller = adSystem()
        // Reconciling the eligibility inputs on its own must neither start the SDK nor load any ad
        // before consent has been asked.
        controller.reconcileRuntimeEligibilityInputs()
        idle()
        assertEquals(InitStatus.NOT_INITIALIZED, controller.runtimeState.value.sdkInitState)
        assertNull(controller.appOpenAds.ad)
        assertNull(controller.fullscreenAds.ad)

        // The consent request is the step that starts SDK initialisation and the first app-open
        // and fullscreen loads.
        controller.requestConsentInfo(activity)
        idle()
        assertEquals(ConsentPhase.NOT_REQUIRED, controller.runtimeState.value.consentSnapshot.status)
        assertEquals(InitStatus.INITIALIZED, controller.runtimeState.value.sdkInitState)
        assertNotNull(controller.appOpenAds.ad)
        assertNotNull(controller.fullscreenAds.ad)
    }

    @Test
    fun testOverridesApplyAtTheNextConsentRequest() {
        val controller = consented()
        // The override outlives this test, so the finally block sets ACTUAL back and repeats the
        // consent request.
        val overrides = DebugOverrides.getInstance(app)
        overrides.setConsentRegion(AppDebugOverrides.UmpRegion.Eea)
        try {
            // The new region applies only at this next consent request, not to the consent the
            // controller already holds.
            controller.requestConsentInfo(activity)
            idle()
            assertEquals(ConsentInformation.ConsentStatus.REQUIRED, UserMessagingPlatform.getConsentInformation(app).consentStatus)
            assertTrue(controller.runtimeState.value.consentSnapshot.privacyOptionsRequired)
            // With consent required and not yet given, a show is answered with CONSENT_REQUIRED
            // instead of being shown.
            assertEquals(Blocked(AdAccessState.CONSENT_REQUIRED), show(controller))
        } finally {
            overrides.setConsentRegion(AppDebugOverrides.UmpRegion.ACTUAL)
            controller.requestConsentInfo(activity)
            idle()
        }
        // After the reset request, ads can be requested again, so later tests start from a
        // consented state.
        assertTrue(controller.runtimeState.value.consentSnapshot.canRequestAds)
    }

    /** Applies the serving policy with [change] made to the controller's current one. */
    private fun AdController.updatePolicy(change: AdServingPolicy.() -> AdServingPolicy) {
        // Every field of the current policy is passed positionally into a new AdServingPolicy, so
        // the argument order here must match its constructor. change then alters single fields
        // through copy.
        val policy = runtimeState.value.servingPolicy
        updateSettings(
            AdServingPolicy(
                policy.adsEnabled, policy.bannerEnabled, policy.interstitialEnabled, policy.nativeEnabled,
                policy.rewardedEnabled, policy.fullscreenStartupEnabled, policy.startupFullscreenType,
                policy.startupFullscreenThresholdMillis, policy.resumeAppOpenEnabled, policy.fullscreenGlobalCooldownMillis,
                policy.resumeMinBackgroundMillis, policy.allowUsageWithoutConsent, policy.gracePeriodMinutes,
                policy.ecpmFloorProfile, policy.firstSessionAdFreeEnabled, policy.firstSessionAdFreeTimeoutMinutes,
            ).change(),
        )
    }

    @Test
    fun interstitialIsRefusedInsideItsCooldownAndShownAfter() {
        val controller = consented()
        // The 300 ms cooldown is short enough for the test to wait it out with a real sleep.
        controller.updatePolicy { copy(fullscreenGlobalCooldownMillis = 300L) }
        assertEquals(ShowAdResult.Scheduled, show(controller))
        // Shown again within the cooldown, the second attempt is refused without showing an ad.
        val refused = show(controller)
        assertEquals(Blocked(AdAccessState.COOLDOWN_ACTIVE), refused)
        // The wait is a real thread sleep, not a looper advance; 350 ms clears the 300 ms cooldown
        // with 50 ms to spare.
        Thread.sleep(350)
        assertEquals(ShowAdResult.Scheduled, show(controller))
    }

    @Test
    fun adFreeUserGetsNoAdAndTheAdComesBackWhenAdsDo() {
        val controller = consented()
        // AD_FREE refuses the show but keeps the loaded ad, as the assertNotNull that follows
        // checks.
        controller.setAdFree(true)
        val refused = show(controller)
        assertEquals(Blocked(AdAccessState.AD_FREE), refused)
        assertNotNull(controller.fullscreenAds.ad)
        // After ads return, the first show answers NoAd and only the next one is Scheduled; the
        // test expects both steps in that order.
        controller.setAdFree(false)
        idle()
        assertEquals(ShowAdResult.NoAd, show(controller))
        assertEquals(ShowAdResult.Scheduled, show(controller))
    }

    /** The splash route before main, as the host composes it; returns its navigation. */
    private fun splash(viewModel: SplashAdViewModel): NavHostController {
        // The navigation controller is lateinit because it exists only once the composition has
        // run.
        lateinit var nav: NavHostController
        compose {
            nav = rememberNavController()
            NavHost(nav, startDestination = "splash") {
                // remember keeps a single StartRoute across recompositions of the splash
                // destination.
                composable("splash") { remember { StartRoute(viewModel, nav, 1) }.content() }
                composable("main") {}
            }
        }
        return nav
    }

    @Test
    fun splashShowsTheLoadedStartupAdThenGoesToMain() {
        val controller = consented()
        // The gate maps the store's state to the loaded startup kind. The impression check below
        // expects the interstitial, which is the kind used while the policy does not name
        // APP_OPEN.
        val viewModel = SplashAdViewModel(SplashAdGate(controller))
        val nav = splash(viewModel)
        assertTrue(viewModel.loaded)
        // One interstitial impression shows that the startup ad was really shown before the splash
        // cleared and navigation reached main.
        assertEquals(1, controller.store.state.value.placementStates.getValue(AdKind.INTERSTITIAL).impressionCount)
        assertTrue(viewModel.stateFlow.value.cleared)
        assertEquals("main", nav.currentDestination?.route)
    }

    @Test
    fun splashShowsNoStartupInterstitialWhileThePolicyDisablesIt() {
        val controller = consented()
        // With the startup fullscreen ad off, the splash must still reach main, and no
        // interstitial impression is recorded.
        controller.updatePolicy { copy(fullscreenStartupEnabled = false) }
        val nav = splash(SplashAdViewModel(SplashAdGate(controller)))
        assertEquals(0, controller.store.state.value.placementStates.getValue(AdKind.INTERSTITIAL).impressionCount)
        assertEquals("main", nav.currentDestination?.route)
    }

    /** The bell list as the host composes it, with the ad system. */
    private fun bellList(controller: AdController, onBack: () -> Unit = {}): ComponentActivity {
        // The bell list is built from real settings, a real schedule gateway and a remote config
        // with the bell-free defaults, and no analytics tracker receives events.
        FirebaseApp.initializeApp(app)
        val settings = BellSettingsRepository(PreferenceHelper(app), app)
        val gateway = BellScheduleGateway(app, settings, BellTelemetry(CompositeAnalyticsTracker(emptyList()), AppVisibilityTracker()))
        val remoteConfig = RemoteConfigRepository(
            RemoteConfigClient(), listOf(RemoteConfigDefaultsProvider("bell-free", BellFreeDefaults.values)),
            CoroutineScope(Dispatchers.Main), RemoteConfigLogger(),
        )
        val viewModel = BellViewModel(app, SavedStateHandle(), settings, BellRefreshCoordinator(settings, gateway), remoteConfig)
        return compose { BellListScreen(viewModel, onBack, controller) }
    }

    private fun ComponentActivity.showsNativeAd(): Boolean {
        // A depth-first search for a NativeAdView anywhere under the decor view.
        fun find(v: View): Boolean = v is NativeAdView || (v is ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
        return find(window.decorView)
    }

    @Test
    fun bellListShowsTheNativeAdUntilTheUserIsAdFree() {
        val controller = consented()
        val screen = bellList(controller)
        // The native slot has already loaded by the time compose returns, before the ad-free
        // switch is set.
        assertEquals(LoadStatus.READY, controller.inlineSlotStates.value.getValue(InlineAdSlotId("native_bell_list")).loadStatus)
        assertTrue(screen.showsNativeAd())
        controller.setAdFree(true)
        // composeIdle advances the clock in 100 ms steps, so recomposition can remove the ad view.
        composeIdle()
        assertFalse(screen.showsNativeAd())
    }

    @Test
    fun leavingTheBellListShowsTheInterstitialOnceInsideItsCooldown() {
        var backs = 0
        val controller = consented()
        val screen = bellList(controller) { backs++ }
        // Back is clicked twice within the cooldown: both clicks reach onBack, but only the first
        // leaves the list through an interstitial.
        repeat(2) { screen.click(screen.getString(R.string.main_back)) }
        assertEquals(2, backs)
        assertEquals(1, controller.store.state.value.placementStates.getValue(AdKind.INTERSTITIAL).impressionCount)
    }

    @Test
    fun pickingASoundByItsNameSavesItAndLeavesTheListThroughTheInterstitial() {
        var backs = 0
        val controller = consented()
        // Choosing the sound by its name stores sound id 1 and leaves the list once, through the
        // interstitial.
        bellList(controller) { backs++ }.click("Bird")
        assertEquals(1, backs)
        assertEquals(1, controller.store.state.value.placementStates.getValue(AdKind.INTERSTITIAL).impressionCount)
        assertEquals(1, BellSettingsRepository(PreferenceHelper(app), app).settings.bellSoundId)
    }

    @Test
    fun previewPlaysASoundOnTheListAndAgainStopsIt() {
        var backs = 0
        val played = mutableListOf<Any>()
        // The shadow records every media source it prepares and gives each a 60 s duration with no
        // preparation delay, so the preview stays playing through the checks.
        ShadowMediaPlayer.setMediaInfoProvider { played += it; ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val screen = bellList(consented()) { backs++ }
        // Preview plays a sound without leaving the list, so onBack is not called and the button's
        // label changes to Stop.
        screen.click("Preview")
        assertEquals(0, backs)
        assertEquals(1, played.size)
        assertTrue("Stop" in screen.texts())
        screen.click("Stop")
        assertFalse("Stop" in screen.texts())
    }

    @Test
    fun splashGateReleasesOnTimeoutWithoutAnAd() {
        // No consent request is made here, so the SDK never starts and no ad can load.
        val viewModel = SplashAdViewModel(SplashAdGate(adSystem()))
        viewModel.onAdRequest(eligible = true, canLoad = true)
        assertFalse(viewModel.stateFlow.value.timedOut)
        // Advancing 5 s of looper time lets the splash's wait end without a loaded ad, so the view
        // model marks itself timed out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_000))
        assertFalse(viewModel.loaded)
        assertTrue(viewModel.timedOut)
        assertTrue(viewModel.stateFlow.value.timedOut)
    }

    @Test
    fun navigatingToARouteSendsItsScreenView() {
        val controller = adSystem()
        val events = mutableListOf<Event>()
        val tracker = object : EventTracker { override fun onEvent(event: Event) { events += event } }
        lateinit var nav: NavHostController
        compose {
            nav = rememberNavController()
            // Two routes are enough to produce both the start screen view and one navigation.
            NavHost(nav, startDestination = "main") { composable("main") {}; composable("privacy-and-ads") {} }
            ScreenEntryEffect(nav, controller, tracker, LocalContext.current as Activity)
        }
        nav.navigate("privacy-and-ads")
        idle()
        // Each screen view carries the route and the route before it, with app_start for the first
        // one.
        assertEquals(listOf(ScreenViewEvent("main", "app_start"), ScreenViewEvent("privacy-and-ads", "main")), events)
        // Opening privacy-and-ads also tells the engine that the foreground surface is the privacy
        // flow.
        assertEquals(InstallStatus.PRIVACY_FLOW, controller.runtimeState.value.currentForegroundSurfaceKind)
    }

    @Test
    fun aReturnAfterTheBackgroundTimeShowsTheAppOpenAd() {
        val controller = consented()
        // A minimum background time of zero lets an immediate stop and restart count as a return
        // from the background.
        controller.updatePolicy { copy(resumeMinBackgroundMillis = 0L) }
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        host.get().setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = "main") { composable("main") {} }
            ScreenEntryEffect(nav, controller, object : EventTracker { override fun onEvent(event: Event) = Unit }, host.get())
        }
        composeIdle()
        // pause, stop, restart and resume take the activity to the background and back again;
        // composeIdle then lets the resume show run.
        host.pause().stop()
        host.restart().resume()
        composeIdle()
        assertEquals(1, controller.store.state.value.placementStates.getValue(AdKind.APP_OPEN).impressionCount)
    }

    @Test
    fun aRotationIsNoReturnFromTheBackground() {
        val controller = consented()
        // recreate rebuilds the activity the way a rotation does, and the app-open session must
        // not record this as a return from the background.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().recreate()
        assertEquals(AdAppOpenSessionState(false, null), controller.store.state.value.appOpenSessionState)
    }

    @Test
    fun aBannerSlotIsJudgedWithTheOthersWhenTheAdInputsChange() {
        val controller = consented()
        val slotId = InlineAdSlotId("banner")
        // The slot is registered before the reconcile, so the reconcile judges it together with
        // the other slots, and it keeps its BANNER format.
        controller.loadBanner(slotId, InlineSurfaceConfig())
        controller.reconcileRuntimeEligibilityInputs()
        assertEquals(AdFormat.BANNER, controller.inlineSlotStates.value.getValue(slotId).format)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun killSwitchFromRemoteConfigStopsAds() = runBlocking {
        // Without Firebase (another test may have started it) the registered layers are the config.
        FirebaseApp.getApps(app).forEach { it.delete() }
        // consented() runs after the Firebase apps are deleted, so the repository built below has
        // only the two registered layers to read.
        val controller = consented()
        val providers = listOf(
            RemoteConfigDefaultsProvider("ad-helper", RemoteConfigDefaults.defaultsByKey as Map<String, Any>),
            RemoteConfigDefaultsProvider("host", mapOf("ads_enabled" to false), ConfigLayer.HOST),
        )
        val repository = RemoteConfigRepository(RemoteConfigClient(), providers, this, RemoteConfigLogger())
        AdConfigBootstrap(AdConfigProvider(app, repository, PreferenceHelper(app), controller)).run(this)
        val refused = show(controller)
        // The kill switch refuses the show even though consent was given and ads were loaded
        // during consented().
        assertEquals(Blocked(AdAccessState.ADS_DISABLED), refused)
    }

    @Test
    fun privacyPageShowsTheConsentAndAdState() {
        val controller = adSystem()
        val page = compose { PrivacyAndAdsScreen({}, controller, {}) }
        assertTrue(page.getString(R.string.ad_helper_ads_off) in page.texts())
        // Asking for consent from the page's own activity starts the SDK, and the page changes its
        // label once composeIdle has run.
        controller.requestConsentInfo(page)
        composeIdle()
        assertTrue(page.getString(R.string.ad_helper_ads_on) in page.texts())
    }
}
