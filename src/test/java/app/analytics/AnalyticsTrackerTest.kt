/*
 * Routes FirebaseAnalytics calls into in-memory lists through a Robolectric shadow, then checks
 * what the app's trackers send there. A screen view passes through CompositeAnalyticsTracker to
 * Firebase as a SCREEN_VIEW event. UserPropertyLogger normalises each value and sends it only when
 * it changes. setUp registers a Firebase app once and empties the shared lists before each test.
 */
package app.analytics

import android.app.Application
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import tracking.CompositeAnalyticsTracker

/** Records what reaches Firebase Analytics instead of queueing it for the measurement service. */
@Implements(FirebaseAnalytics::class)
class RecordingAnalytics {
    /**
     * Robolectric runs this in place of the real logEvent and records the event name with its
     * bundle.
     */
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        logged += name to params
    }

    @Implementation
    fun setUserProperty(name: String, value: String?) {
        properties += name to value
    }

    /**
     * The lists live in the companion object, so every shadow instance and every test shares them,
     * which is why setUp clears them.
     */
    companion object {
        val logged = mutableListOf<Pair<String, Bundle?>>()
        val properties = mutableListOf<Pair<String, String?>>()
    }
}

/**
 * instrumentedPackages lets Robolectric apply the shadow to a class from the Firebase analytics
 * package.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    shadows = [RecordingAnalytics::class],
    instrumentedPackages = ["com.google.firebase.analytics"],
)
class AnalyticsTrackerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        val options = FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("key").build()
        // A second default FirebaseApp cannot be registered, so the app is only initialised when
        // none exists yet.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, options)
        RecordingAnalytics.logged.clear()
        RecordingAnalytics.properties.clear()
    }

    @Test
    fun screenViewReachesFirebase() {
        CompositeAnalyticsTracker(listOf(AnalyticsTracker())).onEvent(ScreenViewEvent("settings", null))

        // single() fails the test unless exactly one event was logged.
        val (name, params) = RecordingAnalytics.logged.single()
        assertEquals(FirebaseAnalytics.Event.SCREEN_VIEW, name)
        assertEquals("settings", params!!.getString(FirebaseAnalytics.Param.SCREEN_NAME))
        // A null entry source is left out of the bundle instead of being stored as a value.
        assertEquals(null, params.getString("entry_source"))
    }

    @Test
    fun userPropertyIsSentNormalisedAndOnlyWhenChanged() {
        val logger = UserPropertyLogger(app)
        // "Pro  User" is expected to arrive as "pro_user": lowercased, with the run of spaces
        // collapsed to one underscore.
        logger.setUserProperty("app_language", "Pro  User")
        // The same value a second time is dropped because it has not changed.
        logger.setUserProperty("app_language", "Pro  User")
        // A blank value is sent as null, which clears the property.
        logger.setUserProperty("app_language", " ")
        assertEquals(listOf("app_language" to "pro_user", "app_language" to null), RecordingAnalytics.properties)
    }
}
