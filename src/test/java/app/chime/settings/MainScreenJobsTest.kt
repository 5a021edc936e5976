/*
 * Checks that buildSettingsIssues derives the main screen's issue list from the settings and
 * MainUiState, and that openIssue carries out each issue's action. Some actions start a system
 * settings activity. Others hand a focus key to the callback passed as the third argument.
 * Dismissing the device warning through BatteryState updates the repository, and the next rebuild
 * of the list reflects the change.
 */
package app.chime.settings

import app.DiApplication
import app.mainViewModel
import android.provider.Settings
import app.battery.viewmodel.BatteryState
import app.bell3.IssueAction
import app.bell3.MainUiState
import app.settings.BellSettingsRepository
import app.settings.openIssue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import net.zalrenor.chuongchanhniem.app.AndroidHost
import prefs.PreferenceHelper

@RunWith(RobolectricTestRunner::class)
@Config(application = DiApplication::class, shadows = [AndroidHost::class])
class MainScreenJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val repository = BellSettingsRepository(PreferenceHelper(context), context)
    private val viewModel = mainViewModel(context, repository)

    @Test
    fun anIssueOpensItsSettingsPageOrItsMuteRule() {
        // Notifications off plus silent mode with mute-in-silent enabled produce two issues in a
        // fixed order, and the dismissed device warning keeps the battery issue out.
        val state = buildSettingsIssues(
            viewModel, repository.settings.copy(muteInSilentMode = true, isDeviceOptimizationWarningDismissed = true),
            MainUiState(isNotificationDisabled = true, isSilentModeOn = true), false, false, null to null,
        )
        val actions = state.issueItems.map { it.action }
        assertEquals(listOf(IssueAction.OpenNotificationSettings, IssueAction.FocusMuteInSilentMode), actions)

        // The notification issue starts the app notification settings screen, which the shadow
        // records as the next started activity.
        openIssue(context, actions[0], {}, {})
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(context).nextStartedActivity.action)
        var focus: Any? = null
        openIssue(context, actions[1], { focus = it }, {})
        // The mute issue does not start an activity; it passes the string key of the setting to
        // focus to the callback.
        assertEquals("FocusMuteInSilentMode", focus)
    }

    @Test
    fun dismissingTheDeviceWarningRemovesItsIssue() {
        // A lambda so each call rebuilds the list from the repository's current settings.
        val issues = { buildSettingsIssues(viewModel, repository.settings, MainUiState(), false, false, null to null).issueItems.map { it.action } }
        // With default settings, the device-specific battery warning is the only issue.
        assertEquals(listOf(IssueAction.OpenDeviceSpecificBatterySettings), issues())
        // Dismissing stores the flag in the repository, so the rebuilt list comes back empty.
        BatteryState(repository).dismissWarning()
        assertEquals(emptyList<IssueAction>(), issues())
    }
}
