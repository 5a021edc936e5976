/*
 * Builds PowerStatusViewModel from a real repository, preference helper and refresh coordinator,
 * composes the settings screen, and then calls the view model's setters directly rather than
 * clicking. It then checks three things: the view model's state, a new BellSettingsRepository over
 * the same preferences, and two process-wide effects. Those effects are AppCompatDelegate's
 * default night mode and the JVM's default locale.
 */
package app.settings2

import app.DiApplication
import androidx.appcompat.app.AppCompatDelegate
import app.ads.AdControllerApi
import app.ads.AdHost
import app.ads.AdServingPolicy
import app.alarm.PowerStatusViewModel
import app.compose
import app.idle
import app.settings.BellSettingsRepository
import bell.BellScheduleGateway
import bell.BellTelemetry
import bell2.AppRepositoryOwner
import bell2.BellRefreshCoordinator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import premium.AdFreeManager
import prefs.PreferenceHelper

@RunWith(RobolectricTestRunner::class)
@Config(application = DiApplication::class)
class SettingsScreenTest {
    @Test
    fun changedSettingsSurviveANewRepositoryAndTakeEffect() {
        val app = RuntimeEnvironment.getApplication()
        val helper = PreferenceHelper(app)
        val repository = BellSettingsRepository(helper, app)
        // The ad controller's calls are empty, and AdHost is passed as an empty object.
        val adFree = AdFreeManager(helper, object : AdControllerApi {
            override fun updateSettings(settings: AdServingPolicy) {}
            override fun setAdFree(adFree: Boolean) {}
        })
        // BellTelemetry reads Firebase's Crashlytics, which this test host does not start; the bell
        // stays stopped here, so the gateway never reports and the telemetry is left unbuilt.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val gateway = BellScheduleGateway(app, repository, unsafe.allocateInstance(BellTelemetry::class.java) as BellTelemetry)
        val viewModel = PowerStatusViewModel(
            app, helper, AppRepositoryOwner(repository), BellRefreshCoordinator(repository, gateway), object : AdHost {}, adFree,
        )
        compose { SettingsScreen({}, {}, {}, {}, {}, {}, {}, {}, null, viewModel) }

        viewModel.setNightMode(1)
        viewModel.setLanguage("vi")
        // The volume dialog is opened before setVolume, so the check below shows that setting the
        // volume closes it.
        viewModel.showVolumeDialog.value = true
        viewModel.setVolume(40)
        viewModel.setThemeColor(0xFF5F8D8E.toInt())
        // Lets the writes and state updates queued on the main looper run before anything is
        // checked.
        idle()
        assertEquals(1, viewModel.uiState.value.nightMode)
        assertEquals(false, viewModel.uiState.value.showVolumeDialog)

        // A new repository reads only what was stored, so these values prove persistence rather
        // than in-memory state.
        val reloaded = BellSettingsRepository(PreferenceHelper(app), app).settings
        assertEquals(listOf(1, 40, 0xFF5F8D8E.toInt()), listOf(reloaded.nightMode, reloaded.volume, reloaded.themeColor))
        assertEquals("vi", reloaded.languageCode)
        // Night mode 1 must also reach AppCompatDelegate as MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // setLanguage changes the default Locale of the whole JVM, not only the screen's state.
        assertEquals("vi", java.util.Locale.getDefault().language)
    }
}
