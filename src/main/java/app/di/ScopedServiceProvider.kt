/*
 * Builds one of eleven objects, picked by the id fixed at construction, each time get() is called.
 * Ids 0 through 10 are handled. Each branch gathers its arguments from component's
 * application-wide bindings or from activityComponent's savedStateHandle and coordinator factory.
 * Several branches also read the application context from component.module. The result is cast to
 * T with no runtime check, so a provider created with the wrong T only fails later, where the
 * value is used as T.
 */
package app.di

import app.battery.viewmodel.BatteryState
import app.battery.viewmodel.BatteryStateInfo
import app.bell2.BellViewModel
import chimesettings.ChimeIntervalPresenter
import app.settings2.ConsentViewModel
import app.chime.settings.DiagnosticsViewModel
import app.logs.LogViewModel
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Provider
import app.paywall.PaywallViewModel
import app.alarm.PowerStatusViewModel
import app.settings.AppServices
import bell2.AppRepositoryOwner
import app.splash.SplashAdViewModel

/** Creates the view-model scoped bindings, selected by [id]. */
class ScopedServiceProvider<T>(
    val component: AppComponent,
    val activityComponent: ActivityComponent,
    val id: Int,
) : Provider<T> {
    /**
     * Because of erasure, a provider typed ScopedServiceProvider<BatteryState> but created with id
     * 4 still returns a LogViewModel, and the ClassCastException shows up at the caller's use
     * site. Any id outside 0..10, for example 11, throws AssertionError(11) on the first get(),
     * not when the provider is constructed.
     */
    @Suppress("UNCHECKED_CAST", "LongMethod")
    override fun get(): T = when (id) {
        0 ->
            AppServices(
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
        // Of the objects built here, only BellViewModel receives activityComponent's
        // savedStateHandle. It also gets the result of a new createBellRefreshCoordinator() call
        // and the application context from component.module.
        2 ->
            BellViewModel(
                ApplicationContextModule_ProvideContextFactory.provideContext(component.module),
                activityComponent.savedStateHandle,
                component.binding9.get(),
                activityComponent.createBellRefreshCoordinator(),
                component.binding3.get(),
            ) as T
        3 ->
            BatteryState(component.binding9.get()) as T
        4 ->
            LogViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.module)) as T
        5 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.module)
            DiagnosticsViewModel(
                context,
                component.binding9.get(),
                component.binding27.get(),
                activityComponent.createBellRefreshCoordinator(),
                component.binding8.get(),
                component.binding22.get(),
            ) as T
        }
        // createBellRefreshCoordinator() is called on each construction, so each view model gets
        // the result of its own call.
        6 ->
            PaywallViewModel(
                component.binding8.get(),
                component.binding9.get(),
                activityComponent.createBellRefreshCoordinator(),
                component.binding13.get(),
            ) as T
        // A new AppRepositoryOwner is built around the current binding9 value on every call, so no
        // two PowerStatusViewModel instances made here share one wrapper object.
        7 ->
            PowerStatusViewModel(
                ApplicationContextModule_ProvideContextFactory.provideContext(component.module),
                component.binding0.get(),
                AppRepositoryOwner(component.binding9.get()),
                activityComponent.createBellRefreshCoordinator(),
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
        10 ->
            BatteryStateInfo(
                ApplicationContextModule_ProvideContextFactory.provideContext(component.module),
                component.binding9.get(),
            ) as T
        else -> throw AssertionError(id)
    }
}
