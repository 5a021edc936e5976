package app.di;

import F.Z_2;

import L6.GeneratedComponent;

import app.settings2.ActivePeriodUiKt;

import activity.ActivityInjector;

public final class BindingsModule implements I6.a_2, I6.g_2, GeneratedComponent, ActivityInjector {
    public final AppComponent appComponent;
    public final ModuleComponent moduleComponent;

    public BindingsModule(AppComponent appComponent, ModuleComponent moduleComponent) {
        this.appComponent = appComponent;
        this.moduleComponent = moduleComponent;
    }

    public final M6.b_2 a() {
        // The size check and the builder both use 11, matching the eleven keys added below. Adding
        // or removing a key means changing both.
        m8.b_2.n(11, "expectedSize");
        Z_2 mapBuilder = new Z_2(11, 10);
        Boolean enabled = Boolean.TRUE;
        // Every key maps to the same TRUE value.
        mapBuilder.p("a8.d", enabled);
        int firstKeep = ActivePeriodUiKt.keepAlive;
        mapBuilder.p("q8.u", enabled);
        mapBuilder.p("c8.s", enabled);
        mapBuilder.p("v8.e", enabled);
        mapBuilder.p("e8.j", enabled);
        mapBuilder.p("j8.u", enabled);
        mapBuilder.p("l8.n", enabled);
        mapBuilder.p("r8.e", enabled);
        mapBuilder.p("s8.q", enabled);
        int secondKeep = ActivePeriodUiKt.keepAlive;
        mapBuilder.p("q8.f0", enabled);
        mapBuilder.p("v8.i", enabled);
        p5.m_2 keys = mapBuilder.d();
        return new M6.b_2(keys);
    }
}
