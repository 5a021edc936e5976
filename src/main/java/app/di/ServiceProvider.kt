package app.di

import adconfig.AdConfiguration
import adconfig.AppConfigProvider
import adconfig.BellFreeDefaults
import app.ads.AdInventoryCatalog
import app.ads.AdUnitIdsByProfile
import app.ads.RemoteConfigDefaults
import analytics.AnalyticsTracker
import app.analytics.UserPropertyLogger
import android.app.NotificationManager
import android.content.Context
import bell.BellAlarmScheduler
import bell.BellPlaybackExecutor
import bell.BellScheduleGateway
import bell.BellTelemetry
import bell.DeviceStateReader
import ad.helper.ConsentComponents
import dagger.hilt.android.internal.Contexts
import dagger.internal.Preconditions
import app.feedback.PrefsSnapshotExporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import M6.c_2
import preferences.FirstInstallStore
import preferences.PreferenceHelper
import premium.AdFreeManager
import remoteconfig.RemoteConfigClient
import remoteconfig.RemoteConfigDefaultsProvider
import remoteconfig.RemoteConfigRepository
import runtime.BellRuntimeHolder
import app.settings.BellSettingsRepository
import app.sound.SoundPlayer
import splash.SplashAdGate
import support.FeedbackClient
import tracking.CompositeAnalyticsTracker
import app.updater.AdUpdaterRegistry
import visibility.AppVisibilityTracker

/** Creates the application-wide bindings, selected by [id]. */
class ServiceProvider<T>(
    val component: AppComponent,
    val id: Int,
) : c_2<T> {
    /**
     * The casts to T are unchecked, so the caller must pair each id with the right T. A mismatch
     * fails with ClassCastException where the value is used, not here.
     */
    @Suppress("UNCHECKED_CAST", "LongMethod", "CyclomaticComplexMethod")
    override fun get(): T {
        // The id alone picks the binding, and each id maps to exactly one type. An id with no
        // branch throws AssertionError, so every id the component hands out needs a matching
        // branch here.
        return when (id) {
            0 -> {
                // Resolves the Application from the module context; checkNotNullFromProvides
                // throws if it is null.
                val application = Preconditions.checkNotNullFromProvides(
                    Contexts.getApplication(component.applicationContextModule.provideContext())
                )
                PreferenceHelper(application) as T
            }
            1 ->
                AppConfigProvider(
                    component.applicationProvider.get(),
                    component.remoteConfigRepositoryProvider.get(),
                    component.preferenceHelperProvider.get(),
                    component.adSystemProvider.get(),
                ) as T
            // Binds the Application instance itself, resolved the same way as in branch 0.
            2 ->
                Preconditions.checkNotNullFromProvides(
                    Contexts.getApplication(component.applicationContextModule.provideContext())
                ) as T
            3 -> {
                // The three defaults sources are passed in this fixed order, each under its own
                // name.
                val providers = listOf(
                    RemoteConfigDefaultsProvider("ad-helper", RemoteConfigDefaults.defaultsByKey),
                    RemoteConfigDefaultsProvider("bell-free", BellFreeDefaults.values),
                    RemoteConfigDefaultsProvider("app-updater", AdUpdaterRegistry.registry),
                )
                // Each call builds a new scope on the IO dispatcher. Under SupervisorJob, one
                // failing child coroutine does not cancel the repository's other work.
                val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                RemoteConfigRepository(
                    RemoteConfigClient(),
                    providers,
                    scope,
                    RemoteConfigClient.lock,
                ) as T
            }
            4 -> {
                val bundle = component.consentComponentsProvider.get()
                // The ad system is read from the consent bundle rather than built here. A null
                // value throws NullPointerException at injection time.
                Preconditions.checkNotNullFromProvides(bundle.adSystem) as T
            }
            5 -> {
                val application = Preconditions.checkNotNullFromProvides(
                    Contexts.getApplication(component.applicationContextModule.provideContext())
                )
                val adConfiguration = component.adConfigurationProvider.get()
                val adSystemScope = component.adSystemScopeProvider.get()
                val appOpenIds = adConfiguration.appOpen
                val interstitialIds = adConfiguration.interstitial
                val nativeIds = adConfiguration.nativeAd
                // Banner ids are not read from adConfiguration; every profile gets the same
                // literal.
                val bannerIds = AdUnitIdsByProfile("", "", "")
                val adUnitId = adConfiguration.adUnitId
                // The single ad unit id is used for every profile.
                val rewardedIds = AdUnitIdsByProfile(adUnitId, adUnitId, adUnitId)
                val adInventoryCatalog =
                    AdInventoryCatalog(appOpenIds, interstitialIds, nativeIds, bannerIds, rewardedIds)
                ConsentComponents(application, adInventoryCatalog, adSystemScope) as T
            }
            6 ->
                AdConfiguration() as T
            // Main.immediate runs work at once when already on the main thread, skipping a
            // redispatch.
            7 ->
                CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) as T
            8 ->
                AdFreeManager(
                    component.preferenceHelperProvider.get(),
                    component.adSystemProvider.get(),
                ) as T
            // Delegates to another provider instead of constructing, so this binding returns
            // whatever that provider supplies.
            9 ->
                component.bellSettingsRepositoryInstanceProvider.get() as T
            10 ->
                BellSettingsRepository(
                    component.preferenceHelperProvider.get(),
                    component.applicationContextModule.provideContext(),
                ) as T
            11 ->
                BellScheduleGateway(
                    component.applicationContextModule.provideContext(),
                    component.bellSettingsRepositoryProvider.get(),
                    component.bellTelemetryProvider.get(),
                ) as T
            12 ->
                BellTelemetry(
                    component.eventTrackerProvider.get(),
                    component.appVisibilityTrackerProvider.get(),
                ) as T
            13 -> {
                val firebaseTracker = component.analyticsTrackerProvider.get()
                // The composite holds one tracker, and events fan out only to that one.
                CompositeAnalyticsTracker(buildList { add(firebaseTracker) }) as T
            }
            14 ->
                AnalyticsTracker() as T
            15 ->
                AppVisibilityTracker() as T
            // Takes the scheduler from the component method rather than a provider field.
            16 ->
                BellRuntimeHolder(component.reminderScheduler()) as T
            17 ->
                BellAlarmScheduler(
                    component.applicationContextModule.provideContext(),
                    component.bellTelemetryProvider.get(),
                ) as T
            18 ->
                component.notificationHelper() as T
            19 -> {
                val context = component.applicationProvider.get()
                // getSystemService can return null; the non-null cast then throws instead of
                // handing null to callers.
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager as T
            }
            20 ->
                DeviceStateReader(component.applicationContextModule.provideContext()) as T
            21 ->
                BellPlaybackExecutor(component.soundPlayerProvider.get()) as T
            22 -> {
                val context = component.applicationProvider.get()
                val preferenceHelper = component.preferenceHelperProvider.get()
                SoundPlayer(preferenceHelper, context) as T
            }
            // Delegates to adFreeManagerProvider, so both bindings share one source.
            23 ->
                component.adFreeManagerProvider.get() as T
            24 ->
                UserPropertyLogger(component.applicationContextModule.provideContext()) as T
            25 ->
                PrefsSnapshotExporter(
                    component.applicationContextModule.provideContext(),
                    component.preferenceHelperProvider.get(),
                    component.bellSettingsRepositoryProvider.get(),
                ) as T
            26 ->
                FeedbackClient() as T
            27 ->
                FirstInstallStore(component.applicationContextModule.provideContext()) as T
            28 ->
                SplashAdGate(component.adSystemProvider.get()) as T
            else -> throw AssertionError(id)
        }
    }
}
