package app.debug;

import C7.T_2;
import C7.Z_2;
import C7.m0_2;

import app.settings.SettingsTransform;

import android.content.Context;
import android.content.SharedPreferences;

import b7.m_2;

import java.util.ArrayList;
import java.util.Iterator;

import w7.o_2;

/**
 * Reads debug overrides from shared preferences once and exposes them as state. Setters write to
 * both the preferences and the state.
 */
public final class DebugOverrides {

    public static final SettingsTransform lock = new SettingsTransform(5);
    public static volatile DebugOverrides instance;

    public final SharedPreferences prefs;
    public final m0_2 stateFlow;
    public final T_2 readonlyState;

    public DebugOverrides(Context context) {
        Context appContext = context.getApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = appContext.getSharedPreferences("app_debug_overrides", 0);

        boolean forceFree = prefs.getBoolean("force_free", false);
        String regionKey = prefs.getString("consent_region", null);
        // Pick the region whose key matches the stored one, else ACTUAL.
        AppOpenSessionState region = null;
        Iterator regions = AppOpenSessionState.entries.iterator();
        while (regions.hasNext()) {
            AppOpenSessionState candidate = (AppOpenSessionState) regions.next();
            // A missing preference gives null, which no key equals, so the region falls back to
            // ACTUAL.
            if (candidate.key.equals(regionKey)) {
                region = candidate;
                break;
            }
        }
        if (region == null) {
            region = AppOpenSessionState.ACTUAL;
        }
        String umpTestDeviceId = prefs.getString("ump_test_device_id", null);
        if (umpTestDeviceId == null) umpTestDeviceId = "";

        Iterable append = o_2.x0(
                "C4677D61367DB21B020A1BD9650A8AFE,F8E2F34587E8818636AC90B98DE31D95,757D54F2696629CE7D4F368CF48BD231,38A60DFA5BB761EB4732E2ED658D9914",
                new char[]{',', ';', '\n'}, 6);
        ArrayList result = new ArrayList(m_2.p0(append, 10));
        Iterator iterator = append.iterator();
        while (iterator.hasNext()) {
            result.add(o_2.I0((String) iterator.next()).toString());
        }
        ArrayList filtered = new ArrayList();
        Iterator iterator2 = result.iterator();
        while (iterator2.hasNext()) {
            Object next = iterator2.next();
            // Only entries with at least one character go into the state.
            if (((String) next).length() > 0) {
                filtered.add(next);
            }
        }

        stateFlow = Z_2.b(new AppDebugOverrides(forceFree, region, umpTestDeviceId, filtered));
        readonlyState = new T_2(stateFlow);
    }

    public final void setForceFree(boolean ff) {
        // apply() writes to disk asynchronously. The state is updated right away from its current
        // value, so readers see the change before it is persisted.
        prefs.edit().putBoolean("force_free", ff).apply();
        m0_2 flow = stateFlow;
        flow.i(null, AppDebugOverrides.copy((AppDebugOverrides) flow.getValue(), ff, null, null, 14));
    }
}
