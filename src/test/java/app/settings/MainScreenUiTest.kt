/*
 * Drives the main settings screen and the mute rules screen through a Compose test rule, using a
 * real BellSettingsRepository and the view model from mainViewModel. The AndroidHost shadow
 * replaces the context implementation for every test in the class. Tests set repository state
 * before composing, open dialogs by test tag, type or pick values, and then read
 * repository.settings. Started services and activities are read off Robolectric's shadow of the
 * application.
 */
package app.settings

import app.DiApplication
import app.mainViewModel
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import android.provider.Settings
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import app.bell.BellMuteScheduler
import app.settings2.MuteRulesScreen
import bell.LaunchResultStore
import bell.MuteReason
import net.zalrenor.chuongchanhniem.R
import app.theme.AppTheme
import net.zalrenor.chuongchanhniem.platform.bell.BellForegroundService
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import net.zalrenor.chuongchanhniem.app.AndroidHost
import prefs.PreferenceHelper
import scheduling.ApplicationHolder
import schedule.BellMusicMode

@RunWith(RobolectricTestRunner::class)
@Config(application = DiApplication::class, shadows = [AndroidHost::class])
class MainScreenUiTest {
    @get:Rule
    val compose = createComposeRule()

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Repository and view model are fields, so JUnit builds new ones for every test over that
     * test's application.
     */
    private val repository = BellSettingsRepository(PreferenceHelper(context), context)
    private val viewModel = mainViewModel(context, repository)

    /**
     * Matches only the toggle inside the node tagged run_header, so no other toggle on the screen
     * can be picked.
     */
    private val runToggle = isToggleable() and hasAnyAncestor(hasTestTag("run_header"))

    /**
     * Only the view model is a real argument; every other parameter gets an empty callback or
     * null.
     */
    private fun showMain() = compose.setContent {
        AppTheme { SettingsScreen(null, {}, {}, {}, {}, {}, {}, {}, {}, viewModel) }
    }

    @Test
    fun togglingRunStartsTheService() {
        showMain()
        compose.onNode(runToggle).performClick()
        // Starting the bell shows up as a service start whose component is BellForegroundService
        // and whose action is the one ApplicationHolder.AdFormat names.
        val start = shadowOf(context).nextStartedService
        assertEquals(BellForegroundService::class.java.name, start.component!!.className)
        assertEquals(ApplicationHolder.AdFormat.intentAction, start.action)
    }

    /**
     * Finds the editable field whose text matches the given label string; this is how the interval
     * dialog's fields are told apart.
     */
    private fun field(label: Int) = compose.onNode(hasSetTextAction() and hasText(context.getString(label)))

    /**
     * Opens the interval dialog and, if mode is not null, picks that mode by its label. It then
     * replaces each field's text by label and saves; with a null mode the dialog's current mode is
     * kept.
     */
    private fun editInterval(mode: Int?, vararg fields: Pair<Int, String>) {
        showMain()
        compose.onNodeWithTag("interval").performScrollTo().performClick()
        mode?.let { compose.onNodeWithText(context.getString(it)).performClick() }
        fields.forEach { (label, value) -> field(label).performTextReplacement(value) }
        compose.onNodeWithTag("interval_save").performClick()
    }

    @Test
    fun aBlockingIssueIsAskedOnResumeAndItsActionOpensItsSettingsPage() {
        showMain()
        compose.onNodeWithText(context.getString(R.string.blocking_issues_title)).assertExists()
        // The battery message matches more than one node, so the last match is clicked.
        compose.onAllNodesWithText(context.getString(R.string.issue_message_battery_optimization)).onLast().performClick()
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(context).nextStartedActivity.action)
        compose.onNodeWithText(context.getString(R.string.blocking_issues_title)).assertDoesNotExist()
    }

    @Test
    fun changingTheIntervalSavesItAndReschedules() {
        // isRunning is set first, so saving the interval must also restart the running bell. The
        // restart shows up as a service start with the AppUpdaterGa4Tracker action.
        repository.updateSettings { it.copy(isRunning = true) }
        editInterval(null, R.string.interval_minutes to "25")
        assertEquals(25L, repository.settings.intervalValue)
        assertEquals(ApplicationHolder.AppUpdaterGa4Tracker.intentAction, shadowOf(context).nextStartedService.action)
    }

    @Test
    fun theIntervalInSecondsAndTheInstantChimeAreSavedThroughTheDialog() {
        showMain()
        // The seconds option is switched on before the dialog opens, and the dialog is then filled
        // through its seconds field.
        compose.onNodeWithTag("option_${R.string.main_second_interval}").performScrollTo().performClick()
        compose.onNodeWithTag("interval").performScrollTo().performClick()
        field(R.string.interval_seconds).performTextReplacement("30")
        // The instant chime control is found by a test tag equal to its own label string.
        compose.onNodeWithTag(context.getString(R.string.instant_chime_on_start)).performClick()
        compose.onNodeWithTag("interval_save").performClick()
        // Expects seconds mode on, 30 stored in intervalValue, and the instant chime on.
        assertEquals(Triple(true, 30L, true), repository.settings.let { Triple(it.useSecondInterval, it.intervalValue, it.instantChimeOnStart) })
    }

    @Test
    fun turningOnTheIntervalInSecondsShowsItsWarning() {
        showMain()
        val warning = context.getString(R.string.warning_interval_in_second)
        compose.onNodeWithText(warning).assertDoesNotExist()
        compose.onNodeWithTag("option_${R.string.main_second_interval}").performScrollTo().performClick()
        // The warning row is clickable, and clicking it shows the longer description.
        compose.onNodeWithText(warning).performScrollTo().performClick()
        compose.onNodeWithText(context.getString(R.string.warning_second_interval_desc)).assertExists()
    }

    @Test
    fun choosingARandomIntervalSavesMinAndMaxAndReschedules() {
        repository.updateSettings { it.copy(isRunning = true) }
        editInterval(R.string.interval_mode_random, R.string.min_interval_minutes to "3", R.string.max_interval_minutes to "7")
        val saved = repository.settings
        // In random mode the fixed interval is stored as 0 and the bounds as 3 and 7. The main
        // screen then shows the random mode's short label.
        assertEquals(listOf(0L, 3L, 7L), listOf(saved.intervalValue, saved.randomIntervalMinValue, saved.randomIntervalMaxValue))
        assertEquals(ApplicationHolder.AppUpdaterGa4Tracker.intentAction, shadowOf(context).nextStartedService.action)
        compose.onNodeWithText(context.getString(R.string.interval_random_short)).assertExists()
    }

    private fun openHourlyChime() {
        showMain()
        compose.onNodeWithTag("interval").performScrollTo().performClick()
        // The hourly chime label also appears as plain text, so the match is narrowed to the
        // selectable option.
        compose.onNode(hasText(context.getString(R.string.interval_mode_hourly_chime)) and isSelectable()).performClick()
    }

    @Test
    fun thePlusHourlyChimeAndTheBehaviourWithMusicAreSaved() {
        repository.updateSettings { it.copy(plusFeatureEnabled = true) }
        // Both plusFeatureEnabled and the entitlement flow are set here. The later promo test
        // shows that the flag alone unlocks neither the 15 option nor the music row.
        viewModel.adFree.adFreeFlow.value = true
        openHourlyChime()
        compose.onNodeWithText("15").performClick()
        compose.onNodeWithTag("interval_save").performClick()
        // Picking 15 turns useAsChime on with a 15-minute chime interval, and the main screen's
        // chime label shows that value.
        assertEquals(true to 15L, repository.settings.let { it.useAsChime to it.hourlyChimeIntervalValue })
        compose.onNodeWithText(context.getString(R.string.interval_chime_label, 15)).assertExists()
        compose.onNodeWithText(context.getString(R.string.music_interaction_title)).performScrollTo().performClick()
        compose.onNodeWithText(context.getString(R.string.music_interaction_skip_bell)).performClick()
        assertEquals(BellMusicMode.SKIP_BELL_WHEN_MUSIC_PLAYING, repository.settings.musicInteractionMode)
    }

    @Test
    fun theHourlyChimeSwitchOfAFreeUserChimesOnceAnHourOverAFixedInterval() {
        // The fixed interval starts at 0 so the switch's effect can be seen: it must set 15.
        repository.updateSettings { it.copy(intervalValue = 0L) }
        showMain()
        compose.onNodeWithTag("option_${R.string.main_hourly_chime}").performScrollTo().performClick()
        // For a free user the switch gives a 60-minute chime and a 15-minute fixed interval.
        assertEquals(Triple(true, 60L, 15L), repository.settings.let { Triple(it.useAsChime, it.hourlyChimeIntervalValue, it.intervalValue) })
        compose.onNodeWithText(context.getString(R.string.interval_chime_label, 60)).assertExists()
    }

    @Test
    fun thePlusSwitchWithoutTheEntitlementUnlocksNothingAndTheChimeShowsItsPromo() {
        // ready is set while adFreeFlow is left unset, so Plus stays locked even though the
        // setting below says it is enabled.
        viewModel.adFree.ready.value = true
        repository.updateSettings { it.copy(plusFeatureEnabled = true) }
        openHourlyChime()
        compose.onNodeWithText("15").assertDoesNotExist()
        compose.onNodeWithText(context.getString(R.string.music_interaction_title)).assertDoesNotExist()
        // The hourly chime's promo card and the fixed interval's open the chime app's store page.
        listOf(R.string.interval_mode_hourly_chime, R.string.interval_mode_fixed).forEach { mode ->
            compose.onNode(hasText(context.getString(mode)) and isSelectable()).performClick()
            compose.onNodeWithText(context.getString(R.string.chime_promo_cta)).performScrollTo().performClick()
            // Only the text before the first & is compared, so any query parameters after the
            // package id are ignored.
            assertEquals("market://details?id=dev.example.mindfulness_chime_pro", shadowOf(context).nextStartedActivity.dataString!!.substringBefore('&'))
        }
    }

    @Test
    fun theMiniMeditationDelayAndTheSoundOutputArePickedFromTheirLists() {
        // Mini meditation is enabled before composing, so its delay row can be picked.
        repository.updateSettings { it.copy(isMiniMeditationEnabled = true) }
        showMain()
        compose.onNodeWithText(context.getString(R.string.mini_meditation_delay)).performScrollTo().performClick()
        compose.onNodeWithText(context.getString(R.string.mini_meditation_delay_value_minutes, 3)).performScrollTo().performClick()
        compose.onNodeWithText(context.getString(R.string.setting_sound_output)).performScrollTo().performClick()
        compose.onNodeWithText(context.getString(R.string.channel_alarm)).performClick()
        // Three minutes is stored as 180 seconds, and picking the alarm channel stores playChannel
        // 0.
        assertEquals(180L to 0, repository.settings.let { it.miniMeditationDelaySeconds to it.playChannel })
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp")
    fun quietHoursTypedOnTheKeypadAreSaved() {
        // With the 24-hour format, the keys 2,1,3,0 read as 21:30 without an AM or PM step.
        repository.updateSettings { it.copy(timeFormat = 24) }
        compose.setContent { AppTheme { MuteRulesScreen({}, null, viewModel) } }
        compose.onNodeWithTag("quiet_from").performScrollTo().performClick()
        "2130".forEach { compose.onNodeWithContentDescription(it.toString()).performClick() }
        compose.onNodeWithText(context.getString(android.R.string.ok)).performClick()
        // The from-time is stored in milliseconds and read back through Calendar in the default
        // zone, so only the hour and minute are compared.
        val from = Calendar.getInstance().apply { timeInMillis = repository.settings.muteTimeRangeFromMillis }
        assertEquals(21 to 30, from.get(Calendar.HOUR_OF_DAY) to from.get(Calendar.MINUTE))
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp")
    fun anActivePeriodAddedForTheWeekendIsSavedOnceThePlusEntitlementHolds() {
        repository.updateSettings { it.copy(plusFeatureEnabled = true) }
        compose.setContent { AppTheme { MuteRulesScreen({}, null, viewModel) } }
        val add = compose.onNodeWithText(context.getString(R.string.add_period))
        // The add button stays disabled while adFreeFlow is unset, even though plusFeatureEnabled
        // is already true.
        add.performScrollTo().assertIsNotEnabled()
        viewModel.adFree.adFreeFlow.value = true
        compose.onNodeWithText(context.getString(R.string.active_period_weekends)).performScrollTo().performClick()
        add.performScrollTo().performClick()
        // The end is typed right after a start equal to the picker's first time (08:00).
        listOf("0800", "0900").forEach { time ->
            time.forEach { compose.onNodeWithContentDescription(it.toString()).performClick() }
            compose.onNodeWithText(context.getString(android.R.string.ok)).performClick()
        }
        val saved = repository.settings.activePeriod
        // The weekends choice fills Saturday and Sunday with 08:00-09:00, and Monday stays empty.
        assertEquals(listOf(listOf("08:00-09:00"), listOf("08:00-09:00"), emptyList()), listOf(saved.saturday, saved.sunday, saved.monday))
    }

    @Test
    fun aMuteRuleSetOnAdvancedControlsSilencesTheBell() {
        // The screen opens on FocusMuteInSilentMode, which is also the tag of the control clicked
        // next.
        compose.setContent { AppTheme { MuteRulesScreen({}, "FocusMuteInSilentMode", viewModel) } }
        compose.onNodeWithTag("FocusMuteInSilentMode").performClick()
        val silentPhone = LaunchResultStore(true, false, false, false, false, false, true, false, 0L, false)
        // The time-range mute is turned off on a copy of the saved settings, so the silent phone
        // is the only cause left and SILENT must be the only reason.
        val decision = BellMuteScheduler.resolveMuteDecision(repository.settings.copy(muteInTimeRange = false), silentPhone, false)
        assertEquals(setOf(MuteReason.SILENT), decision.reasons)
    }
}
