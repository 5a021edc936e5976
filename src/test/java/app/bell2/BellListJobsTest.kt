/*
 * Checks that BellViewModel saves a picked or custom sound into the slot named by the route's
 * "target" argument. A null target means the main bell, "1" the mini meditation start sound and
 * "2" the mini meditation end sound. Each view model is wired to the real BellSettingsRepository,
 * refresh coordinator and remote config repository on top of the Robolectric application, so the
 * assertions read the settings that were actually stored.
 */
package app.bell2

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.settings.BellSettingsRepository
import bell.BellScheduleGateway
import bell.BellTelemetry
import tracking.CompositeAnalyticsTracker
import visibility.AppVisibilityTracker
import bell2.BellRefreshCoordinator
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import remoteconfig.RemoteConfigClient
import remoteconfig.RemoteConfigLogger
import remoteconfig.RemoteConfigRepository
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
@Config(application = Application::class, shadows = [AndroidHost::class])
class BellListJobsTest {
    /**
     * Firebase is initialised as soon as the application object is fetched, before any
     * collaborator that may need it is created.
     */
    private val context = RuntimeEnvironment.getApplication().also { FirebaseApp.initializeApp(it) }
    private val repository = BellSettingsRepository(PreferenceHelper(context), context)

    // The route hands the target over as a string.
    private fun viewModel(target: String?) = BellViewModel(
        context, SavedStateHandle(mapOf("target" to target)), repository,
        BellRefreshCoordinator(repository, BellScheduleGateway(context, repository, BellTelemetry(CompositeAnalyticsTracker(emptyList()), AppVisibilityTracker()))),
        RemoteConfigRepository(RemoteConfigClient(), emptyList(), GlobalScope, RemoteConfigLogger()),
    )

    @Test
    fun pickingASoundSavesItForItsSlot() {
        var finished = false
        viewModel("1").selectBell(7) { finished = true }
        viewModel(null).selectBell(4) {}
        // Runs the work posted to the main looper, so the completion callback and the writes
        // finish before the assertions.
        shadowOf(context.mainLooper).idle()
        assertEquals(true, finished)
        // Target "1" writes the mini start slot, and null writes the main bell id.
        assertEquals(7, repository.settings.miniMedStartSoundId)
        assertEquals(4, repository.settings.bellSoundId)
    }

    @Test
    fun aCustomSoundIsKeptWithItsNameInItsSlot() = runBlocking {
        viewModel("2").updateSoundCoroutine("content://sounds/7", "Temple bell")
        // A fresh repository reads the settings back from preferences, which shows the custom
        // sound was persisted and not just held in memory.
        val settings = BellSettingsRepository(PreferenceHelper(context), context).settings
        // A custom sound sets the slot's id to -2 and stores its URI and display name beside it.
        assertEquals(-2, settings.miniMedEndSoundId)
        assertEquals("content://sounds/7", settings.miniMedEndCustomSoundUri)
        assertEquals("Temple bell", settings.miniMedEndCustomSoundName)
        // The main bell keeps its default id because only slot "2" was written.
        assertEquals(0, settings.bellSoundId)
    }
}
