package app.di

import battery.BatteryStateHolder
import battery.BellBatteryStateHolder
import bellstate.BellSyncUseCase
import app.bell2.BellViewModel
import chimesettings.ChimeIntervalPresenter
import app.settings2.ConsentViewModel
import app.chime.settings.DiagnosticsViewModel
import gateway.BellGatewayUseCase
import app.logs.LogViewModel
import M6.c_2
import mapping.IndexedCallback
import app.paywall.PaywallViewModel
import app.alarm.PowerStatusViewModel
import services.AppApplicationServices
import app.splash.SplashAdViewModel
import sync.RuntimeSyncUseCase
import usecase.GatewayAction
import usecase.GatewayUseCase
import usecase.RepositoryAction
import usecase.RepositoryTask
import usecase.RepositoryUseCase

/** Creates the view-model scoped bindings, selected by [id]. */
class ScopedServiceProvider<T>(
    val component: AppComponent,
    val activityCompanyImpl: ActivityComponent,
    val id: Int,
) : c_2<T> {
    /**
     * Same rule as the application-wide provider: each id must be paired with its own T, since the
     * casts are unchecked.
     */
    @Suppress("UNCHECKED_CAST", "LongMethod")
    override fun get(): T = when (id) {
        0 ->
            AppApplicationServices(
                component.bellSettingsRepositoryProvider.get(),
                component.appConfigProviderProvider.get(),
                component.eventTrackerProvider.get(),
                component.prefsSnapshotExporterProvider.get(),
                component.adFreeManagerProvider.get(),
            ) as T
        1 ->
            ChimeIntervalPresenter(
                component.bellSettingsRepositoryProvider.get(),
                component.bellScheduleGatewayProvider.get(),
                component.adFreeManagerProvider.get(),
                component.eventTrackerProvider.get(),
            ) as T
        // The repository use case is fed from activityCompanyImpl.appComponent, but the direct
        // repository argument comes from component.
        2 ->
            BellViewModel(
                component.applicationContextModule.provideContext(),
                activityCompanyImpl.savedStateHandle,
                RepositoryUseCase(activityCompanyImpl.appComponent.bellSettingsRepositoryProvider.get(), 2),
                component.bellSettingsRepositoryProvider.get(),
                activityCompanyImpl.gatewayAction(),
                component.remoteConfigRepositoryProvider.get(),
            ) as T
        3 ->
            BellBatteryStateHolder(
                component.feedbackClientProvider.get(),
                component.bellSettingsRepositoryProvider.get(),
            ) as T
        4 ->
            LogViewModel(component.applicationContextModule.provideContext()) as T
        // The context is fetched once and reused for the view model.
        5 -> {
            val context = component.applicationContextModule.provideContext()
            // Most use-case dependencies come from activityCompanyImpl.appComponent, while the
            // context and the trailing services come from component.
            val appComponent = activityCompanyImpl.appComponent
            // The use cases are positional, so their order must match the DiagnosticsViewModel
            // constructor exactly. The same class can appear several times with different trailing
            // integers, for example RepositoryAction with 1 and with 0, and each of those is a
            // separate instance.
            DiagnosticsViewModel(
                context,
                RepositoryUseCase(appComponent.bellSettingsRepositoryProvider.get(), 2),
                component.bellSettingsRepositoryProvider.get(),
                BellGatewayUseCase(appComponent.bellScheduleGatewayProvider.get()),
                RuntimeSyncUseCase(
                    appComponent.bellSettingsRepositoryProvider.get(),
                    appComponent.bellScheduleGatewayProvider.get(),
                ),
                GatewayUseCase(
                    appComponent.bellSettingsRepositoryProvider.get(),
                    appComponent.bellScheduleGatewayProvider.get(),
                    0,
                ),
                GatewayAction(
                    appComponent.bellSettingsRepositoryProvider.get(),
                    appComponent.bellScheduleGatewayProvider.get(),
                    0,
                ),
                RepositoryAction(appComponent.bellSettingsRepositoryProvider.get(), 1),
                RepositoryUseCase(appComponent.bellSettingsRepositoryProvider.get(), 1),
                RepositoryTask(appComponent.bellSettingsRepositoryProvider.get(), 1),
                RepositoryAction(appComponent.bellSettingsRepositoryProvider.get(), 0),
                RepositoryUseCase(appComponent.bellSettingsRepositoryProvider.get(), 0),
                RepositoryTask(appComponent.bellSettingsRepositoryProvider.get(), 2),
                GatewayUseCase(
                    appComponent.bellSettingsRepositoryProvider.get(),
                    appComponent.bellScheduleGatewayProvider.get(),
                    1,
                ),
                BellSyncUseCase(
                    appComponent.bellSettingsRepositoryProvider.get(),
                    appComponent.bellScheduleGatewayProvider.get(),
                ),
                RepositoryTask(appComponent.bellSettingsRepositoryProvider.get(), 0),
                activityCompanyImpl.gatewayAction(),
                IndexedCallback(12),
                component.firstInstallStoreProvider.get(),
                component.soundPlayerProvider.get(),
                component.adFreeManagerProvider.get(),
                component.eventTrackerProvider.get(),
            ) as T
        }
        // gatewayAction() is called on each construction, so each view model gets the result of
        // its own call.
        6 ->
            PaywallViewModel(
                component.adFreeManagerProvider.get(),
                component.bellSettingsRepositoryProvider.get(),
                activityCompanyImpl.gatewayAction(),
                component.eventTrackerProvider.get(),
            ) as T
        // The integer given to IndexedCallback here differs from the one in the diagnostics
        // branch, so the two callbacks are not interchangeable.
        7 ->
            PowerStatusViewModel(
                component.applicationContextModule.provideContext(),
                IndexedCallback(29),
                RepositoryUseCase(activityCompanyImpl.appComponent.bellSettingsRepositoryProvider.get(), 2),
                activityCompanyImpl.gatewayAction(),
                component.adSystemProvider.get(),
                component.adFreeManagerProvider.get(),
            ) as T
        8 ->
            SplashAdViewModel(component.splashAdGateProvider.get()) as T
        9 ->
            ConsentViewModel(
                component.applicationContextModule.provideContext(),
                component.adFreeManagerProvider.get(),
                component.firstInstallStoreProvider.get(),
            ) as T
        // Unlike BellBatteryStateHolder in branch 3, this holder takes the context plus the
        // settings repository, not the feedback client.
        10 ->
            BatteryStateHolder(
                component.applicationContextModule.provideContext(),
                component.bellSettingsRepositoryProvider.get(),
            ) as T
        else -> throw AssertionError(id)
    }
}
