package app.settings

import android.app.Application
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import app.chime.settings.DiagnosticsViewModel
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
import preferences.FirstInstallStore
import prefs.PreferenceHelper
import scheduling.ApplicationHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainScreenUiTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun togglingRunStartsTheServiceAndShowsTheNextBell() {
        val context = RuntimeEnvironment.getApplication()
        val repository = BellSettingsRepository(PreferenceHelper(context), context)
        val viewModel = DiagnosticsViewModel(context, repository, FirstInstallStore(context))
        compose.setContent {
            AppTheme { SettingsScreen(null, {}, {}, {}, {}, {}, {}, {}, {}, viewModel) }
        }
        compose.onNode(isToggleable()).performClick()
        val start = shadowOf(context).nextStartedService
        assertEquals(BellForegroundService::class.java.name, start.component!!.className)
        assertEquals(ApplicationHolder.AdFormat.intentAction, start.action)

        // What the service records once the session runs.
        repository.updateSettings { it.copy(isRunning = true, firstBellTimeMillis = System.currentTimeMillis()) }
        compose.onNode(isToggleable()).assertIsOn()
        compose.onNodeWithTag("next_bell").assertExists()
    }
}
