/*
 * View-model-scoped Hilt component that owns eleven slot providers, one for each view model class
 * named in VIEW_MODEL_KEYS. It gives Hilt's view model factory a map from those classes to the
 * slots. BindingsModule obtains a new instance through the static builder, which brings in the
 * saved-state handle. The component keeps the app component so it can take shared bindings from
 * it, as the refresh coordinator does.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.Map;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import javax.inject.Provider;

import bell2.BellRefreshCoordinator;

import dagger.hilt.internal.GeneratedComponent;

public final class ActivityComponent implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.android.components.ViewModelComponent, GeneratedComponent {
    /** The view models of slots 0 to 10, by class name. */
    static final String[] VIEW_MODEL_KEYS = {
            app.settings.AppServices.class.getName(), chimesettings.ChimeIntervalPresenter.class.getName(),
            app.bell2.BellViewModel.class.getName(), app.battery.viewmodel.BatteryState.class.getName(),
            app.logs.LogViewModel.class.getName(), app.chime.settings.DiagnosticsViewModel.class.getName(),
            app.paywall.PaywallViewModel.class.getName(), app.alarm.PowerStatusViewModel.class.getName(),
            app.splash.SplashAdViewModel.class.getName(), app.settings2.ConsentViewModel.class.getName(),
            app.battery.viewmodel.BatteryStateInfo.class.getName(),
    };

    public final AppComponent appComponent;
    public final SavedStateHandle savedStateHandle;
    public final ScopedServiceProvider slot0;
    public final ScopedServiceProvider slot1;
    public final ScopedServiceProvider slot2;
    public final ScopedServiceProvider slot3;
    public final ScopedServiceProvider slot4;
    public final ScopedServiceProvider slot5;
    public final ScopedServiceProvider slot6;
    public final ScopedServiceProvider slot7;
    public final ScopedServiceProvider slot8;
    public final ScopedServiceProvider slot9;
    public final ScopedServiceProvider slot10;

    /**
     * Each slot is created with this component, the app component and its own index 0 to 10, so
     * slotN serves the class named at VIEW_MODEL_KEYS[N].
     */
    public ActivityComponent(final AppComponent appComponent, ModuleComponent moduleComponent, SavedStateHandle savedStateHandle) {
        this.appComponent = appComponent;
        this.savedStateHandle = savedStateHandle;
        this.slot0 = new ScopedServiceProvider(appComponent, this, 0);
        this.slot1 = new ScopedServiceProvider(appComponent, this, 1);
        this.slot2 = new ScopedServiceProvider(appComponent, this, 2);
        this.slot3 = new ScopedServiceProvider(appComponent, this, 3);
        this.slot4 = new ScopedServiceProvider(appComponent, this, 4);
        this.slot5 = new ScopedServiceProvider(appComponent, this, 5);
        this.slot6 = new ScopedServiceProvider(appComponent, this, 6);
        this.slot7 = new ScopedServiceProvider(appComponent, this, 7);
        this.slot8 = new ScopedServiceProvider(appComponent, this, 8);
        this.slot9 = new ScopedServiceProvider(appComponent, this, 9);
        this.slot10 = new ScopedServiceProvider(appComponent, this, 10);
    }

    public final BellRefreshCoordinator createBellRefreshCoordinator() {
        // Builds a new coordinator on every call from app-level bindings 9 and 11.
        return new BellRefreshCoordinator(this.appComponent.binding9.get(), this.appComponent.binding11.get());
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // The map is rebuilt on every call. The slot array and VIEW_MODEL_KEYS both have 11
        // entries, which matches the capacity passed to the map builder; the loop would fail with
        // an index error if the array were shorter.
        ScopedServiceProvider[] slots = {slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8, slot9, slot10};
        MapBuilder<String, Provider<ViewModel>> builder = MapBuilder.newMapBuilder(11);
        for (int i = 0; i < slots.length; i++) {
            builder.put(VIEW_MODEL_KEYS[i], slots[i]);
        }
        // The keys stay class-name strings in the built map, and LazyClassKeyMap turns a Class
        // lookup into a name lookup.
        return LazyClassKeyMap.of(builder.build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Returns an empty map, so Hilt creates none of these view models through an assisted
        // factory.
        return Collections.emptyMap();
    }

    /** Builds this component for one view model, with that view model's saved state. */
    static ViewModelComponentBuilder builder(AppComponent appComponent, ModuleComponent moduleComponent) {
        // The saved-state handle has to be supplied before build, otherwise the component receives
        // null. The lifecycle is accepted and then dropped. Every build call creates a new
        // component.
        return new ViewModelComponentBuilder() {
            SavedStateHandle handle;

            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
                handle = savedStateHandle;
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ViewModelComponent build() {
                return new ActivityComponent(appComponent, moduleComponent, handle);
            }
        };
    }
}
