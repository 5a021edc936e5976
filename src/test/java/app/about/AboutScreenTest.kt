/*
 * Composes the settings screen with real settings storage, a silent ad engine, a no-op privacy
 * handler and an event-recording tracker. The test then checks the texts shown, one pixel of the
 * header drawn over the header image stored in settings, and the effects of the ads switch.
 * DiApplication supplies the DI component without CCNApplication's start-up work. The switch must
 * store isAdEnabled false, send one DisableAdsEvent and relabel its row.
 */
package app.about

import app.DiApplication
import ad.bootstrap.AdConfigProvider
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ads.AdControllerApi
import app.ads.AdHost
import app.ads.AdServingPolicy
import app.analytics.DisableAdsEvent
import app.click
import app.compose
import app.feedback.PrefsSnapshotExporter
import app.idle
import app.privacy.LocalPrivacyHandler
import app.privacy.PrivacyHandler
import app.settings.AppServices
import app.settings.BellSettingsRepository
import app.texts
import events.Event
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import premium.AdFreeManager
import prefs.PreferenceHelper
import remoteconfig.RemoteConfigClient
import remoteconfig.RemoteConfigLogger
import remoteconfig.RemoteConfigRepository
import tracking.EventTracker

@RunWith(RobolectricTestRunner::class)
@Config(application = DiApplication::class)
class AboutScreenTest {
    /**
     * Native graphics mode makes content.draw render real pixels, which the pixel check below
     * needs.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aboutShowsTheVersionAndTurnsTheVoluntaryAdsOff() {
        val app = RuntimeEnvironment.getApplication()
        val helper = PreferenceHelper(app)
        val repository = BellSettingsRepository(helper, app)
        // The header image index is stored before the screen is composed, so the screen reads it
        // when it starts.
        repository.updateSettings { it.copy(photoIndex = 3) }
        val engine = object : AdControllerApi {
            override fun updateSettings(settings: AdServingPolicy) {}
            override fun setAdFree(adFree: Boolean) {}
        }
        val events = mutableListOf<Event>()
        // Every service shares one PreferenceHelper, so the screen's writes land in the store the
        // test reads back.
        val services = AppServices(
            repository,
            AdConfigProvider(app, RemoteConfigRepository(RemoteConfigClient(), emptyList(), MainScope(), RemoteConfigLogger()), helper, engine),
            object : EventTracker { override fun onEvent(event: Event) { events += event } },
            PrefsSnapshotExporter(app, helper, repository),
            AdFreeManager(helper, engine),
        )
        val activity = compose {
            // The screen reads LocalPrivacyHandler, and here the handler does nothing when it is
            // called.
            CompositionLocalProvider(LocalPrivacyHandler provides PrivacyHandler { }) {
                SettingsScreen({}, {}, {}, {}, {}, {}, object : AdHost {}, services)
            }
        }
        assertTrue(activity.texts().contains("Version 11.4.1"))
        // The white header sits on the header image chosen in settings (index 3, a dark placeholder).
        val content = activity.findViewById<View>(android.R.id.content)!!
        val shot = Bitmap.createBitmap(content.width, content.height, Bitmap.Config.ARGB_8888).also { content.draw(Canvas(it)) }
        assertEquals(0xFF6D4C12.toInt(), shot.getPixel(1, content.height / 2))

        // click idles after clicking, so both the stored setting and the relabelled row are in
        // place for the checks below.
        activity.click("Stop showing ads")
        // The setting is read back through a new repository over the same preferences, so the
        // check sees the stored value rather than the screen's own repository object.
        assertFalse(BellSettingsRepository(PreferenceHelper(app), app).settings.isAdEnabled)
        // single also checks that the click sent exactly one event.
        assertTrue(events.single() is DisableAdsEvent)
        assertTrue(activity.texts().contains("Show ads to support development"))
    }
}
