package app.analytics

import android.app.Application
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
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
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        logged += name to params
    }

    companion object {
        val logged = mutableListOf<Pair<String, Bundle?>>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    shadows = [RecordingAnalytics::class],
    instrumentedPackages = ["com.google.firebase.analytics"],
)
class AnalyticsTrackerTest {
    @Test
    fun screenViewReachesFirebase() {
        val options = FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("key").build()
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), options)

        CompositeAnalyticsTracker(listOf(AnalyticsTracker())).onEvent(ScreenViewEvent("settings", null))

        val (name, params) = RecordingAnalytics.logged.single()
        assertEquals(FirebaseAnalytics.Event.SCREEN_VIEW, name)
        assertEquals("settings", params!!.getString(FirebaseAnalytics.Param.SCREEN_NAME))
        assertEquals(null, params.getString("entry_source"))
    }
}
