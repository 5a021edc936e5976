package app.di;

import M6.Provider;

import android.app.NotificationManager;

import analytics.AnalyticsTracker;

import app.bell.BellMuteScheduler;

import app.settings.BellSettingsRepository;

import bell.BellAlarmScheduler;
import bell.BellEntry;
import bell.BellModule;
import bell.BellNotificationController;
import bell.BellPlaybackExecutor;
import bell.BellRuntimeController;
import bell.DeviceStateReader;

import helpers.BuilderHelper;

import L6.GeneratedComponent;

import premium.AdFreeStatus;

/**
 * Holds twenty-nine providers, binding0 to binding28. Each comes from BuilderHelper.createProvider
 * with its own index, and the index is the only thing telling them apart.
 */
public final class AppComponent implements J6.c_2, J6.g_2, GeneratedComponent, PlacementReason, BellModule, BellEntry {
    public final K6.a_2 module;
    public final AppComponent selfRef;
    public final Provider binding0;
    public final Provider binding1;
    public final Provider binding2;
    public final Provider binding3;
    public final Provider binding4;
    public final Provider binding5;
    public final Provider binding6;
    public final Provider binding7;
    public final Provider binding8;
    public final Provider binding9;
    public final Provider binding10;
    public final Provider binding11;
    public final Provider binding12;
    public final Provider binding13;
    public final Provider binding14;
    public final Provider binding15;
    public final Provider binding16;
    public final Provider binding17;
    public final Provider binding18;
    public final Provider binding19;
    public final Provider binding20;
    public final Provider binding21;
    public final Provider binding22;
    public final Provider binding23;
    public final Provider binding24;
    public final Provider binding25;
    public final Provider binding26;
    public final Provider binding27;
    public final Provider binding28;

    public AppComponent(K6.a_2 module) {
        // selfRef is set first because this is handed to each provider while the constructor is
        // still running. A provider that reads another binding during creation would see null for
        // any higher index.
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
     * Builds a new controller on every call, using bindings 19 and 9. The casts tie each index to
     * a type, so moving a binding to another index throws ClassCastException here.
     */
    public final BellNotificationController createNotificationHelper() {
        return new BellNotificationController(this.module.a, (NotificationManager) this.binding19.get(), (BellSettingsRepository) this.binding9.get());
    }

    public final BellRuntimeController createReminderScheduler() {
        // Builds a new controller on every call. BellMuteScheduler is constructed three times, the
        // one with argument 3 twice, as separate instances. The other collaborators come from
        // bindings 9, 17, 18, 20, 21, 13 and 23, each cast to the type its index must supply.
        return new BellRuntimeController((BellSettingsRepository) this.binding9.get(), new BellMuteScheduler(new BellMuteScheduler(3), new BellMuteScheduler(2)), (BellAlarmScheduler) this.binding17.get(), (BellNotificationController) this.binding18.get(), new BellMuteScheduler(3), (DeviceStateReader) this.binding20.get(), (BellPlaybackExecutor) this.binding21.get(), (AnalyticsTracker) this.binding13.get(), (AdFreeStatus) this.binding23.get());
    }
}
