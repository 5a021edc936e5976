package app.chime.settings

import android.app.Application
import android.provider.Settings
import app.bell3.IssueAction
import app.bell3.MainUiState
import app.settings.BellSettingsRepository
import app.settings.nextBellText
import app.settings.openIssue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import net.zalrenor.chuongchanhniem.platform.bell.BellForegroundService
import preferences.FirstInstallStore
import scheduling.ApplicationHolder
import prefs.PreferenceHelper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainScreenJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val repository = BellSettingsRepository(PreferenceHelper(context), context)
    private val viewModel = DiagnosticsViewModel(context, repository, FirstInstallStore(context))

    @Test
    fun runToggleStartsAndStopsTheBellServiceAndShowsTheNextBell() {
        viewModel.setRunning(true)
        val start = shadowOf(context).nextStartedService
        assertEquals(BellForegroundService::class.java.name, start.component!!.className)
        assertEquals(ApplicationHolder.AdFormat.intentAction, start.action)
        viewModel.setRunning(false)
        assertEquals(ApplicationHolder.LaunchResultForce.intentAction, shadowOf(context).nextStartedService.action)

        val running = MainUiState(isRunning = true, firstBellTimeMillis = 1_000L, fixedIntervalValue = 15)
        assertNotNull(nextBellText(running, now = 2_000L))
        assertNull(nextBellText(running.copy(isRunning = false), now = 2_000L))
    }

    @Test
    fun changingTheIntervalSavesItAndReschedulesARunningBell() {
        repository.updateSettings { it.copy(isRunning = true) }
        viewModel.setFixedInterval(25)
        assertEquals(25L, BellSettingsRepository(PreferenceHelper(context), context).settings.intervalValue)
        assertEquals(ApplicationHolder.AppUpdaterGa4Tracker.intentAction, shadowOf(context).nextStartedService.action)
    }

    @Test
    fun anIssueOpensItsSettingsPageOrItsMuteRule() {
        val state = buildSettingsIssues(
            viewModel, repository.settings.copy(muteInSilentMode = true, isDeviceOptimizationWarningDismissed = true),
            MainUiState(isNotificationDisabled = true, isSilentModeOn = true), false, false, null to null,
        )
        val actions = state.issueItems.map { it.action }
        assertEquals(listOf(IssueAction.OpenNotificationSettings, IssueAction.FocusMuteInSilentMode), actions)

        openIssue(context, actions[0], {}, {})
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(context).nextStartedActivity.action)
        var focus: Any? = null
        openIssue(context, actions[1], { focus = it }, {})
        assertEquals("FocusMuteInSilentMode", focus)
    }
}
