package net.zalrenor.chuongchanhniem.app

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.lifecycleScope
import app.ads.AdKind
import java.time.Duration
import kotlinx.coroutines.launch
import net.zalrenor.chuongchanhniem.R
import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity
import net.zalrenor.chuongchanhniem.platform.bell.BellForegroundService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app as its users start it: the launcher activity under CCNApplication, through the splash
 * and the first run's consent flow to the main screen, and from there every route of the graph.
 * README's start command runs it and prints the main screen's text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AndroidHost::class])
class AppStartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainHostActivity>()

    /** Moves the main looper's clock on, for the splash's and the consent flow's timers. */
    private fun settle(steps: Int = 20) = repeat(steps) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.waitForIdle()
    }

    private fun texts() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    private fun text(id: Int) = compose.activity.getString(id)

    /** Starts through the splash and the first run's consent flow, past its inform step, to main. */
    private fun toMain() {
        settle(80)
        compose.onNodeWithText(text(R.string.ok)).performClick()
        settle()
    }

    private fun back() {
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        settle()
    }

    @Test
    fun firstRunGoesThroughConsentToMain() {
        val requested = mutableListOf<String?>()
        compose.activity.lifecycleScope.launch { compose.activity.hostStateFlow.collect { requested += it } }
        settle(80)
        // Ads may run and no consent form is needed here: the flow informs the user once.
        assertTrue(texts().toString(), text(R.string.ads_inform_message) in texts())
        compose.onNodeWithText(text(R.string.ok)).performClick()
        settle()
        println("Main screen: ${texts()}")
        assertTrue(requested.toString(), "ad-consent-flow" in requested)
        assertTrue(compose.activity.getSharedPreferences("ad_helper_onboarding", 0).getBoolean("ad_informed", false))
        // Ads load from the start (the debug build's demo unit ids).
        assertNotNull(compose.activity.adSystem.appOpenAds.ad)
        // The consent flow asked the consent SDK, which allows ads where no consent is required.
        assertTrue(compose.activity.adSystem.store.state.value.runtimeState.consentSnapshot.canRequestAds)
        assertTrue(text(R.string.bell_ready_hint) in texts())
        // The host's lifecycle blocks synced the user properties.
        val properties = compose.activity.getSharedPreferences("UserPropertyLoggerPreferences", 0)
        assertEquals("fixed", properties.getString("selected_interval_mode", null))
        assertEquals("false", properties.getString("is_supported_user", null))
    }

    @Test
    fun backOnTheInformStepInformsAgainAtTheNextLaunchBeforeAnyAd() {
        settle(80)
        back()
        assertTrue(compose.activity.isFinishing)
        // Launched again in the same process, the splash still sends the user to the consent flow.
        val again = Robolectric.buildActivity(MainHostActivity::class.java).setup().get()
        val requested = mutableListOf<String?>()
        again.lifecycleScope.launch { again.hostStateFlow.collect { requested += it } }
        settle(80)
        assertTrue(requested.toString(), "ad-consent-flow" in requested)
        assertEquals(0, again.adSystem.store.state.value.placementStates.getValue(AdKind.INTERSTITIAL).impressionCount)
    }

    @Test
    fun stopShowingAdsOnAboutStopsTheAdsAndShowingThemBringsThemBack() {
        toMain()
        val ads = compose.activity.adSystem
        fun adsMayLoad() = ads.eligibilityEvaluator.evaluateAdEligibility(ads.runtimeState.value, AdKind.INTERSTITIAL).canRequestAds
        assertTrue(adsMayLoad())
        compose.onNodeWithText(text(R.string.main_about)).performScrollTo().performClick()
        settle()
        compose.onAllNodesWithText(text(R.string.support_disable_ad)).onFirst().performScrollTo().performClick()
        settle()
        assertFalse(adsMayLoad())
        compose.onAllNodesWithText(text(R.string.support_enable_ad)).onFirst().performScrollTo().performClick()
        settle()
        assertTrue(adsMayLoad())
    }

    @Test
    fun eachRouteOpensItsScreenAndBackReturnsToMain() {
        toMain()
        // The main screen's own buttons (the sound's label opens bell-list/0, the maker's battery
        // issue the device warnings).
        mapOf(
            R.string.main_settings to R.string.appearance_section,
            R.string.main_about to R.string.about_bug_report,
            R.string.main_troubleshooting to R.string.troubleshooting_battery_settings,
            R.string.main_premium to R.string.premium_already_supported_restore,
            R.string.main_mute_rules to R.string.mute_in_silent_mode,
            R.string.sound01 to R.string.bell_list_pick_file,
            R.string.device_specific_battery_warning_summary to R.string.device_specific_battery_warning_dismiss,
        ).forEach { (button, screen) ->
            compose.onNodeWithText(text(button)).performScrollTo().performClick()
            settle()
            assertTrue(text(screen), text(screen) in texts())
            back()
        }
        // The routes that main has no button for, as the host's route requests open them.
        mapOf(
            "ad-debug" to "Ad debug",
            "test-overrides" to "Can request ads: Yes",
            "app-rater-debug" to text(R.string.app_rater_debug_view),
            "app-updater-debug" to text(R.string.app_updater_debug_view),
            "privacy-and-ads" to text(R.string.ad_helper_manage_privacy_choices),
            "logs" to text(R.string.app_logs),
        ).forEach { (route, screen) ->
            compose.activity.hostStateFlow.value = route
            settle()
            assertTrue(route, screen in texts())
            back()
        }
        assertTrue(text(R.string.bell_ready_hint) in texts())
    }

    @Test
    fun backOnMainAsksToExitAndExitFinishes() {
        toMain()
        val activity = compose.activity
        back()
        compose.onNodeWithText(text(R.string.exit_confirmation_stopped_title)).assertExists()
        compose.onNodeWithText(text(R.string.exit_confirmation_stopped_exit)).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theHostAsksForARatingOnceItsDelayHasPassed() {
        // The host composes the rating prompt: a host started four days after the install asks.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime =
            System.currentTimeMillis() - Duration.ofDays(4).toMillis()
        Robolectric.buildActivity(MainHostActivity::class.java).setup()
        settle(80)
        assertTrue(texts().toString(), compose.activity.getString(R.string.app_rater_useful_question, text(R.string.app_name)) in texts())
    }

    @Test
    fun theBellNotificationsTapOpensTheHost() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearNextStartedActivities()
        BellForegroundService.component(app).binding16.get().controller.notifier.buildNotification("").contentIntent.send()
        assertEquals(MainHostActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
