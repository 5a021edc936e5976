/*
 * Application-wide Hilt component that owns the application-context module and twenty-nine
 * numbered providers. Every other component here reaches shared objects through it. Some
 * collaborators are not kept in providers but are built fresh on each call from these bindings. It
 * fills the Application's injected fields, and the activity-retained and service components are
 * created from here, each holding a reference back to it.
 */
package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Provider;

import android.app.NotificationManager;

import tracking.EventTracker;

import app.bell.BellMuteScheduler;

import app.settings.BellSettingsRepository;

import bell.BellAlarmScheduler;
import bell.BellNotificationController;
import bell.BellPlaybackExecutor;
import bell.BellRuntimeController;
import bell.DeviceStateReader;

import helpers.BuilderHelper;

import net.zalrenor.chuongchanhniem.app.CCNApplication;

public final class AppComponent implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
    public final ApplicationContextModule module;
    public final AppComponent selfRef;
    public final Provider<prefs.PreferenceHelper> binding0;
    public final Provider<ad.bootstrap.AdConfigProvider> binding1;
    public final Provider<android.app.Application> binding2;
    public final Provider<remoteconfig.RemoteConfigRepository> binding3;
    public final Provider<app.ads.AdController> binding4;
    public final Provider<ad.helper.ConsentComponents> binding5;
    public final Provider<adconfig.AdConfiguration> binding6;
    public final Provider<kotlinx.coroutines.CoroutineScope> binding7;
    /**
     * Same type as binding23. The application injection and MainHostActivity read this one, while
     * createBellRuntimeController reads binding23.
     */
    public final Provider<premium.AdFreeManager> binding8;
    /**
     * Same type as binding10. The two controllers, the application injection,
     * ObserveSettingsUseCase and BellRefreshCoordinator are all built from this one.
     */
    public final Provider<BellSettingsRepository> binding9;
    public final Provider<BellSettingsRepository> binding10;
    public final Provider<bell.BellScheduleGateway> binding11;
    public final Provider<bell.BellTelemetry> binding12;
    public final Provider<EventTracker> binding13;
    public final Provider<app.analytics.AnalyticsTracker> binding14;
    public final Provider<visibility.AppVisibilityTracker> binding15;
    public final Provider<runtime.BellRuntimeHolder> binding16;
    public final Provider<BellAlarmScheduler> binding17;
    public final Provider<BellNotificationController> binding18;
    public final Provider<NotificationManager> binding19;
    public final Provider<DeviceStateReader> binding20;
    public final Provider<BellPlaybackExecutor> binding21;
    public final Provider<app.sound.SoundPlayer> binding22;
    public final Provider<premium.AdFreeManager> binding23;
    public final Provider<app.analytics.UserPropertyLogger> binding24;
    public final Provider<app.feedback.PrefsSnapshotExporter> binding25;
    public final Provider<support.FeedbackClient> binding26;
    public final Provider<preferences.FirstInstallStore> binding27;
    public final Provider<splash.SplashAdGate> binding28;

    /**
     * selfRef and module are assigned before the providers are created. Each provider is made from
     * this component and its own index 0 to 28, which matches the number in the field name.
     */
    public AppComponent(ApplicationContextModule module) {
        this.selfRef = this;
        this.module = module;
        this.binding0 = BuilderHelper.createProvider(this, 0);
        this.binding1 = BuilderHelper.createProvider(this, 1);
        this.binding2 = BuilderHelper.createProvider(this, 2);
        this.binding3 = BuilderHelper.createProvider(this, 3);
        this.binding4 = BuilderHelper.createProvider(this, 4);
        this.binding5 = BuilderHelper.createProvider(this, 5);
        this.binding6 = BuilderHelper.createProvider(this, 6);
        this.binding7 = BuilderHelper.createProvider(this, 7);
        this.binding8 = BuilderHelper.createProvider(this, 8);
        this.binding9 = BuilderHelper.createProvider(this, 9);
        this.binding10 = BuilderHelper.createProvider(this, 10);
        this.binding11 = BuilderHelper.createProvider(this, 11);
        this.binding12 = BuilderHelper.createProvider(this, 12);
        this.binding13 = BuilderHelper.createProvider(this, 13);
        this.binding14 = BuilderHelper.createProvider(this, 14);
        this.binding15 = BuilderHelper.createProvider(this, 15);
        this.binding16 = BuilderHelper.createProvider(this, 16);
        this.binding17 = BuilderHelper.createProvider(this, 17);
        this.binding18 = BuilderHelper.createProvider(this, 18);
        this.binding19 = BuilderHelper.createProvider(this, 19);
        this.binding20 = BuilderHelper.createProvider(this, 20);
        this.binding21 = BuilderHelper.createProvider(this, 21);
        this.binding22 = BuilderHelper.createProvider(this, 22);
        this.binding23 = BuilderHelper.createProvider(this, 23);
        this.binding24 = BuilderHelper.createProvider(this, 24);
        this.binding25 = BuilderHelper.createProvider(this, 25);
        this.binding26 = BuilderHelper.createProvider(this, 26);
        this.binding27 = BuilderHelper.createProvider(this, 27);
        this.binding28 = BuilderHelper.createProvider(this, 28);
    }

    /**
     * Builds a new controller on every call, using bindings 19 and 9.
     */
    public final BellNotificationController createBellNotificationController() {
        return new BellNotificationController(ApplicationContextModule_ProvideContextFactory.provideContext(this.module), this.binding19.get(), this.binding9.get());
    }

    public final BellRuntimeController createBellRuntimeController() {
        // Builds a new controller on every call, with the one BellMuteScheduler for both of its
        // calculators. The other collaborators come from bindings 9, 17, 18, 20, 21, 13 and 23.
        return new BellRuntimeController(this.binding9.get(), BellMuteScheduler.INSTANCE, this.binding17.get(), this.binding18.get(), BellMuteScheduler.INSTANCE, this.binding20.get(), this.binding21.get(), this.binding13.get(), this.binding23.get());
    }

    /** Fills CCNApplication's injected fields. */
    public final void injectCCNApplication(CCNApplication application) {
        // Each field gets whatever its binding's get returns at injection time. updaterTracker is
        // the only field built directly, so every injection creates a new tracker.
        application.preferenceHelper = this.binding0.get();
        application.adConfigurationManager = this.binding1.get();
        application.subscriptionManager = this.binding8.get();
        application.bellSettingsRepository = this.binding9.get();
        application.bellScheduleGateway = this.binding11.get();
        application.updaterTracker = new updater.AppUpdaterGa4Tracker();
        application.appVisibilityTracker = this.binding15.get();
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // The saved-state holder is ignored. Each build returns a new ModuleComponent, which then
        // becomes the parent of the activity components it creates.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ActivityRetainedComponent build() {
                return new ModuleComponent(AppComponent.this);
            }
        };
    }

    /** The service component (Hilt's ServiceC) that the bell service takes its collaborators through. */
    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            // The service instance is ignored. Each build returns a new ScopedComponent over this
            // app component.
            @Override
            public ServiceComponentBuilder service(android.app.Service service) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ServiceComponent build() {
                return new ScopedComponent(AppComponent.this);
            }
        };
    }
}
