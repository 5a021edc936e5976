/*
 * Activity-level Hilt component, created by ModuleComponent together with the app component and
 * the retained parent. It tells Hilt's default view model factory which view model classes can be
 * injected. It hands out the builder that makes one ActivityComponent per view model. It also
 * injects MainHostActivity through that activity's setters, using app-level bindings.
 */
package app.di;

import java.util.Map;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import activity.ActivityInjector;
import app.settings.ObserveSettingsUseCase;
import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity;

public final class BindingsModule implements DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        dagger.hilt.android.components.ActivityComponent, GeneratedComponent, ActivityInjector {
    public final AppComponent appComponent;
    public final ModuleComponent moduleComponent;

    public BindingsModule(AppComponent appComponent, ModuleComponent moduleComponent) {
        this.appComponent = appComponent;
        this.moduleComponent = moduleComponent;
    }

    /**
     * Marks each of the 11 names in ActivityComponent.VIEW_MODEL_KEYS as TRUE, so this key set
     * holds the same classes as the slot map. A new map is built on every call.
     */
    public final Map<Class<?>, Boolean> buildViewModelKeys() {
        MapBuilder<String, Boolean> mapBuilder = MapBuilder.newMapBuilder(11);
        Boolean enabled = Boolean.TRUE;
        for (String key : ActivityComponent.VIEW_MODEL_KEYS) {
            mapBuilder.put(key, enabled);
        }
        Map<String, Boolean> keys = mapBuilder.build();
        return LazyClassKeyMap.of(keys);
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        return buildViewModelKeys();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return ActivityComponent.builder(appComponent, moduleComponent);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call builds a fresh key map and a fresh view model component builder.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(buildViewModelKeys(), getViewModelComponentBuilder());
    }

    @Override
    public void injectMainHostActivity(MainHostActivity activity) {
        // A new ObserveSettingsUseCase wrapping binding9 is made for each injection. The other
        // three setters receive whatever their bindings return.
        activity.setObserveSettingsUseCase(new ObserveSettingsUseCase(appComponent.binding9.get()));
        activity.setUserPropertyManager(appComponent.binding24.get());
        activity.setSubscriptionManager(appComponent.binding8.get());
        activity.setAdSystem(appComponent.binding4.get());
    }
}
