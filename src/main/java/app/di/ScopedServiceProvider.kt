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
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Provider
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
) : Provider<T> {
    /**
     * Same rule as the application-wide provider: each id must be paired with its own T, since the
     * casts are unchecked.
     */
    @Suppress("UNCHECKED_CAST", "LongMethod")
    override fun get(): T = when (id) {
        0 ->
            AppApplicationServices(
                component.binding9.get(),
                component.binding1.get(),
                component.binding13.get(),
                component.binding25.get(),
                component.binding8.get(),
            ) as T
        1 ->
            ChimeIntervalPresenter(
                component.binding9.get(),
                component.binding11.get(),
                component.binding8.get(),
                component.binding13.get(),
            ) as T
        // The repository use case is fed from activityCompanyImpl.appComponent, but the direct
        // repository argument comes from component.
        2 ->
            BellViewModel(
                ApplicationContextModule_ProvideContextFactory.provideContext(component.module),
                activityCompanyImpl.savedStateHandle,
                RepositoryUseCase(activityCompanyImpl.appComponent.binding9.get(), 2),
                component.binding9.get(),
                activityCompanyImpl.createPresenter(),
                component.binding3.get(),
            ) as T
        3 ->
            BellBatteryStateHolder(
                component.binding26.get(),
                component.binding9.get(),
            ) as T
        4 ->
            LogViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.module)) as T
        // The context is fetched once and reused for the view model.
        5 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.module)
            // Most use-case dependencies come from activityCompanyImpl.appComponent, while the
            // context and the trailing services come from component.
            val appComponent = activityCompanyImpl.appComponent
            // The use cases are positional, so their order must match the DiagnosticsViewModel
            // constructor exactly. The same class can appear several times with different trailing
            // integers, for example RepositoryAction with 1 and with 0, and each of those is a
            // separate instance.
            DiagnosticsViewModel(
                context,
                RepositoryUseCase(appComponent.binding9.get(), 2),
                component.binding9.get(),
                BellGatewayUseCase(appComponent.binding11.get()),
                RuntimeSyncUseCase(
                    appComponent.binding9.get(),
                    appComponent.binding11.get(),
                ),
                GatewayUseCase(
                    appComponent.binding9.get(),
                    appComponent.binding11.get(),
                    0,
                ),
                GatewayAction(
                    appComponent.binding9.get(),
                    appComponent.binding11.get(),
                    0,
                ),
                RepositoryAction(appComponent.binding9.get(), 1),
                RepositoryUseCase(appComponent.binding9.get(), 1),
                RepositoryTask(appComponent.binding9.get(), 1),
                RepositoryAction(appComponent.binding9.get(), 0),
                RepositoryUseCase(appComponent.binding9.get(), 0),
                RepositoryTask(appComponent.binding9.get(), 2),
                GatewayUseCase(
                    appComponent.binding9.get(),
                    appComponent.binding11.get(),
                    1,
                ),
                BellSyncUseCase(
                    appComponent.binding9.get(),
                    appComponent.binding11.get(),
                ),
                RepositoryTask(appComponent.binding9.get(), 0),
                activityCompanyImpl.createPresenter(),
                IndexedCallback(12),
                component.binding27.get(),
                component.binding22.get(),
                component.binding8.get(),
                component.binding13.get(),
            ) as T
        }
        // gatewayAction() is called on each construction, so each view model gets the result of
        // its own call.
        6 ->
            PaywallViewModel(
                component.binding8.get(),
                component.binding9.get(),
                activityCompanyImpl.createPresenter(),
                component.binding13.get(),
            ) as T
        // The integer given to IndexedCallback here differs from the one in the diagnostics
        // branch, so the two callbacks are not interchangeable.
        7 ->
            PowerStatusViewModel(
                ApplicationContextModule_ProvideContextFactory.provideContext(component.module),
                IndexedCallback(29),
                RepositoryUseCase(activityCompanyImpl.appComponent.binding9.get(), 2),
                activityCompanyImpl.createPresenter(),
                component.binding4.get(),
                component.binding8.get(),
            ) as T
        8 ->
            SplashAdViewModel(component.binding28.get()) as T
        9 ->
            ConsentViewModel(
                ApplicationContextModule_ProvideContextFactory.provideContext(component.module),
                component.binding8.get(),
                component.binding27.get(),
            ) as T
        // Unlike BellBatteryStateHolder in branch 3, this holder takes the context plus the
        // settings repository, not the feedback client.
        10 ->
            BatteryStateHolder(
                ApplicationContextModule_ProvideContextFactory.provideContext(component.module),
                component.binding9.get(),
            ) as T
        else -> throw AssertionError(id)
    }
}
