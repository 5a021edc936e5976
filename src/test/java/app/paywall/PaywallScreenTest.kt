/*
 * Composes the paywall for a user without the entitlement. It checks that the offer is shown and
 * that the Plus toggle saves plusFeatureEnabled, shows a toast and changes its own label, while
 * isPremium stays false. The view model gets a real AdFreeManager, settings repository and refresh
 * coordinator, all over one PreferenceHelper. The event tracker only collects events into a list,
 * and the ad controller's calls do nothing. Purchases is configured before any of these are built.
 */
package app.paywall

import app.DiApplication
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import app.ads.AdControllerApi
import app.ads.AdServingPolicy
import app.click
import app.compose
import app.idle
import app.settings.BellSettingsRepository
import app.texts
import bell.BellScheduleGateway
import bell.BellTelemetry
import bell2.BellRefreshCoordinator
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import events.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import premium.AdFreeManager
import prefs.PreferenceHelper
import tracking.EventTracker

@RunWith(RobolectricTestRunner::class)
@Config(application = DiApplication::class)
class PaywallScreenTest {
    @Test
    fun unpaidUserSeesOfferAndPlusToggleSavesTheSetting() {
        val app = RuntimeEnvironment.getApplication()
        // INTERNET is a normal permission that Android grants at install.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET)
        Purchases.configure(PurchasesConfiguration.Builder(app, "test_key").build())
        val helper = PreferenceHelper(app)
        val repository = BellSettingsRepository(helper, app)
        val events = mutableListOf<Event>()
        val tracker = object : EventTracker { override fun onEvent(event: Event) { events += event } }
        // Both ad controller callbacks are empty, so whatever AdFreeManager sends to it has no
        // effect in this test.
        val adFree = AdFreeManager(helper, object : AdControllerApi {
            override fun updateSettings(settings: AdServingPolicy) {}
            override fun setAdFree(adFree: Boolean) {}
        })
        // BellTelemetry reads Firebase's Crashlytics, which this test host does not start; the bell
        // stays stopped here, so the gateway never reports and the telemetry is left unbuilt.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val gateway = BellScheduleGateway(app, repository, unsafe.allocateInstance(BellTelemetry::class.java) as BellTelemetry)
        val viewModel = PaywallViewModel(adFree, repository, BellRefreshCoordinator(repository, gateway), tracker)

        val activity = compose { PaywallScreen({}, {}, {}, viewModel) }
        // The user starts unpaid, so the screen is expected to show both the remove-ads offer and
        // the enable label.
        assertFalse(viewModel.isPremium.value)
        assertTrue(activity.texts().containsAll(listOf("Remove ads", "Enable Plus features")))

        // The click goes through the view model into the repository. The checks that follow read
        // the saved flag, the latest toast's text and the toggle's new label.
        activity.click("Enable Plus features")
        assertTrue(repository.settings.plusFeatureEnabled)
        assertEquals("Plus features enabled", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.texts().contains("Disable Plus features"))
        // Nothing but the entitlement marks the user paid.
        assertFalse(viewModel.isPremium.value)
        // The remove-ads offer is still shown, because turning Plus on does not make the user
        // paid.
        assertTrue(activity.texts().contains("Remove ads"))
    }
}
