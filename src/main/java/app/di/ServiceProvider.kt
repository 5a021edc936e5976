/*
 * Builds one of 29 application-wide objects, ids 0 through 28, each time get() is called. Most
 * branches take their arguments from other component.bindingN providers, so one get() can start a
 * chain of further get() calls. Some branches only pass through another binding or a component
 * factory, such as ids 9, 18 and 23. Ids 0, 2 and 5 unwrap the module's context to its Application
 * and null-check it. The two coroutine scopes, ids 3 and 7, are created fresh on each call.
 */
package app.di

import adconfig.AdConfiguration
import ad.bootstrap.AdConfigProvider
import adconfig.BellFreeDefaults
import app.ads.AdInventoryCatalog
import app.ads.AdUnitIdsByProfile
import app.ads.RemoteConfigDefaults
import app.analytics.AnalyticsTracker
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
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Provider
import preferences.FirstInstallStore
import prefs.PreferenceHelper
import premium.AdFreeManager
import remoteconfig.RemoteConfigClient
import remoteconfig.RemoteConfigDefaultsProvider
import remoteconfig.RemoteConfigLogger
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
) : Provider<T> {
    /**
     * The casts to T are unchecked, so a mismatched T fails where the value is used, not here. Any
     * id below 0 or above 28 throws AssertionError carrying that id when get() is called.
     */
    @Suppress("UNCHECKED_CAST", "LongMethod", "CyclomaticComplexMethod")
    override fun get(): T {
        return when (id) {
            // Contexts.getApplication unwraps the context held by component.module to its
            // Application. checkNotNullFromProvides throws NullPointerException if that is null,
            // so PreferenceHelper never receives null.
            0 -> {
                val application = Preconditions.checkNotNullFromProvides(
                    Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(component.module))
                )
                PreferenceHelper(application) as T
            }
            1 ->
                AdConfigProvider(
                    component.binding2.get(),
                    component.binding3.get(),
                    component.binding0.get(),
                    component.binding4.get(),
                ) as T
            // Returns the unwrapped Application itself, null-checked the same way as id 0.
            2 ->
                Preconditions.checkNotNullFromProvides(
                    Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(component.module))
                ) as T
            // Each defaults provider pairs a name with a key-to-default map, and the repository
            // receives them in this list order.
            3 -> {
                val providers = listOf(
                    RemoteConfigDefaultsProvider("ad-helper", RemoteConfigDefaults.defaultsByKey),
                    RemoteConfigDefaultsProvider("bell-free", BellFreeDefaults.values),
                    RemoteConfigDefaultsProvider("app-updater", AdUpdaterRegistry.registry),
                )
                // Each get() for id 3 makes a new scope on Dispatchers.IO. SupervisorJob keeps one
                // failing child coroutine from cancelling the scope or its other children.
                val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                RemoteConfigRepository(
                    RemoteConfigClient(),
                    providers,
                    scope,
                    RemoteConfigLogger(),
                ) as T
            }
            // Pulls adSystem out of binding5's value and throws NullPointerException if it is
            // null.
            4 -> {
                val bundle = component.binding5.get()
                Preconditions.checkNotNullFromProvides(bundle.adSystem) as T
            }
            // Builds an AdInventoryCatalog from the configuration supplied by binding6. It then
            // passes the catalog to ConsentComponents together with the Application and the scope
            // from binding7.
            5 -> {
                val application = Preconditions.checkNotNullFromProvides(
                    Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(component.module))
                )
                val adConfiguration = component.binding6.get()
                val adSystemScope = component.binding7.get()
                val appOpenIds = adConfiguration.appOpen
                val interstitialIds = adConfiguration.interstitial
                val nativeIds = adConfiguration.nativeAd
                val bannerIds = AdUnitIdsByProfile("", "", "")
                val adUnitId = adConfiguration.adUnitId
                // The single ad unit id is used for every profile.
                val rewardedIds = AdUnitIdsByProfile(adUnitId, adUnitId, adUnitId)
                // The catalog's arguments come in the order app-open, interstitial, native,
                // banner, rewarded.
                val adInventoryCatalog =
                    AdInventoryCatalog(appOpenIds, interstitialIds, nativeIds, bannerIds, rewardedIds)
                ConsentComponents(application, adInventoryCatalog, adSystemScope) as T
            }
            6 ->
                AdConfiguration() as T
            // Main.immediate runs work right away when it is started from the main thread, instead
            // of re-dispatching it. As with id 3, each get() creates a new SupervisorJob scope.
            7 ->
                CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) as T
            8 ->
                AdFreeManager(
                    component.binding0.get(),
                    component.binding4.get(),
                ) as T
            // Returns whatever binding10 provides, with no wrapping.
            9 ->
                component.binding10.get() as T
            10 ->
                BellSettingsRepository(
                    component.binding0.get(),
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.module),
                ) as T
            11 ->
                BellScheduleGateway(
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.module),
                    component.binding9.get(),
                    component.binding12.get(),
                ) as T
            12 ->
                BellTelemetry(
                    component.binding13.get(),
                    component.binding15.get(),
                ) as T
            // The composite is built over a list holding only binding14's value.
            13 -> {
                val firebaseTracker = component.binding14.get()
                CompositeAnalyticsTracker(buildList { add(firebaseTracker) }) as T
            }
            14 ->
                AnalyticsTracker() as T
            15 ->
                AppVisibilityTracker() as T
            // createBellRuntimeController() is called on every get(), so each BellRuntimeHolder
            // wraps the result of its own call.
            16 ->
                BellRuntimeHolder(component.createBellRuntimeController()) as T
            17 ->
                BellAlarmScheduler(
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.module),
                    component.binding12.get(),
                ) as T
            18 ->
                component.createBellNotificationController() as T
            // Looks up the notification service on binding2's context. The non-null cast throws if
            // getSystemService returns null or an object of another type.
            19 -> {
                val context = component.binding2.get()
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager as T
            }
            20 ->
                DeviceStateReader(ApplicationContextModule_ProvideContextFactory.provideContext(component.module)) as T
            21 ->
                BellPlaybackExecutor(component.binding22.get()) as T
            // SoundPlayer takes the preference helper first and the context second, the reverse of
            // BellSettingsRepository's argument order for id 10.
            22 -> {
                val context = component.binding2.get()
                val preferenceHelper = component.binding0.get()
                SoundPlayer(preferenceHelper, context) as T
            }
            // Delegates to binding8, so both bindings share one source.
            23 ->
                component.binding8.get() as T
            24 ->
                UserPropertyLogger(ApplicationContextModule_ProvideContextFactory.provideContext(component.module)) as T
            25 ->
                PrefsSnapshotExporter(
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.module),
                    component.binding0.get(),
                    component.binding9.get(),
                ) as T
            26 ->
                FeedbackClient() as T
            27 ->
                FirstInstallStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.module)) as T
            28 ->
                SplashAdGate(component.binding4.get()) as T
            else -> throw AssertionError(id)
        }
    }
}
