package app

import android.content.Context
import app.chime.settings.DiagnosticsViewModel
import app.ads.AdControllerApi
import app.ads.AdServingPolicy
import app.settings.BellSettingsRepository
import bell.BellScheduleGateway
import bell.BellTelemetry
import bell2.BellRefreshCoordinator
import com.google.firebase.FirebaseApp
import preferences.FirstInstallStore
import premium.AdFreeManager
import prefs.PreferenceHelper
import tracking.CompositeAnalyticsTracker
import visibility.AppVisibilityTracker

/**
 * The main screen's view model over [repository], its coordinator sending to the bell service (no analytics);
 * the entitlement stays unpaid unless a test sets its adFreeFlow.
 */
fun mainViewModel(context: Context, repository: BellSettingsRepository) = DiagnosticsViewModel(
    context.also { FirebaseApp.initializeApp(it) }, repository, FirstInstallStore(context),
    BellRefreshCoordinator(repository, BellScheduleGateway(context, repository, BellTelemetry(CompositeAnalyticsTracker(emptyList()), AppVisibilityTracker()))),
    AdFreeManager(PreferenceHelper(context), object : AdControllerApi {
        override fun updateSettings(settings: AdServingPolicy) {}
        override fun setAdFree(adFree: Boolean) {}
    }),
)
