/*
 * Activity-retained Hilt component, created once for each build of AppComponent's retained
 * builder. It keeps one retained lifecycle for as long as it exists. It builds the activity-level
 * BindingsModule and passes itself and the app component down, so the activity and view model
 * components below it share both.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ModuleComponent implements ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        dagger.hilt.android.components.ActivityRetainedComponent, GeneratedComponent {

    public final ModuleComponent selfRef = this;
    public final AppComponent component;
    public final Provider provider;

    public ModuleComponent(AppComponent component) {
        this.component = component;
        // DoubleCheck makes the first get create the lifecycle and every later get return that
        // same object. As a result, getActivityRetainedLifecycle gives one instance per component.
        this.provider = DoubleCheck.provider(new HelperProvider());
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) provider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ActivityComponent build() {
                return new BindingsModule(component, selfRef);
            }
        };
    }
}
