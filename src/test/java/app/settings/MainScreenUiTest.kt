package app.settings

import app.mainViewModel
import android.app.Application
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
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
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.PreferenceHelper
import scheduling.ApplicationHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainScreenUiTest {
    @get:Rule
    val compose = createComposeRule()

    private val context = RuntimeEnvironment.getApplication()
    private val repository = BellSettingsRepository(PreferenceHelper(context), context)
    private val viewModel = mainViewModel(context, repository)

    private val runToggle = isToggleable() and hasAnyAncestor(hasTestTag("run_header"))

    private fun showMain() = compose.setContent {
        AppTheme { SettingsScreen(null, {}, {}, {}, {}, {}, {}, {}, {}, viewModel) }
    }

    @Test
    fun togglingRunStartsTheServiceAndShowsTheNextBell() {
        showMain()
        compose.onNode(runToggle).performClick()
        val start = shadowOf(context).nextStartedService
        assertEquals(BellForegroundService::class.java.name, start.component!!.className)
        assertEquals(ApplicationHolder.AdFormat.intentAction, start.action)

        // What the service records once the session runs.
        repository.updateSettings { it.copy(isRunning = true, firstBellTimeMillis = System.currentTimeMillis()) }
        compose.onNode(runToggle).assertIsOn()
        compose.onNodeWithTag("next_bell").assertExists()
    }

    @Test
    fun changingTheIntervalSavesItAndReschedules() {
        repository.updateSettings { it.copy(isRunning = true) }
        showMain()
        compose.onNodeWithTag("interval").performScrollTo().performClick()
        compose.onNodeWithTag("interval_input").performTextReplacement("25")
        compose.onNodeWithText(context.getString(R.string.done)).performClick()
        assertEquals(25L, repository.settings.intervalValue)
        assertEquals(ApplicationHolder.AppUpdaterGa4Tracker.intentAction, shadowOf(context).nextStartedService.action)
    }

    @Test
    fun aMuteRuleSetOnAdvancedControlsSilencesTheBell() {
        compose.setContent { AppTheme { MuteRulesScreen({}, "FocusMuteInSilentMode", viewModel) } }
        compose.onNodeWithTag("FocusMuteInSilentMode").performClick()
        val silentPhone = LaunchResultStore(true, false, false, false, false, false, true, false, 0L, false)
        val decision = BellMuteScheduler.resolveMuteDecision(repository.settings.copy(muteInTimeRange = false), silentPhone, false)
        assertEquals(setOf(MuteReason.SILENT), decision.reasons)
    }
}
