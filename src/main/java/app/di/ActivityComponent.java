package app.di;

import androidx.lifecycle.V_2;

import app.settings.BellSettingsRepository;

import bell.BellScheduleGateway;

import bell2.BellRefreshCoordinator;

import L6.GeneratedComponent;

/**
 * Holds eleven ScopedServiceProvider slots, 0 to 10. Each gets the app component, this component
 * and its index.
 */
public final class ActivityComponent implements I6.e_2, GeneratedComponent {
    public final AppComponent appComponent;
    public final V_2 viewModelStore;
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

    public ActivityComponent(final AppComponent appComponent, ModuleComponent moduleComponent, V_2 viewModelStore) {
        this.appComponent = appComponent;
        this.viewModelStore = viewModelStore;
        // this is handed to the slots before construction ends. A slot that reads a later slot
        // while being built would see null.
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

    public final BellRefreshCoordinator createPresenter() {
        // Builds a new coordinator on every call from app-level bindings 9 and 11. Those bindings
        // must keep supplying these two types.
        return new BellRefreshCoordinator((BellSettingsRepository) this.appComponent.binding9.get(), (BellScheduleGateway) this.appComponent.binding11.get(), 1);
    }
}
