/*
 * Holds the app's debug overrides in one process-wide object. The constructor builds an
 * AppDebugOverrides value from private shared preferences plus a built-in device id list. Each
 * setter writes one preference and then replaces the state value with a copy that differs only in
 * that field. Readers use readonlyState, which shows the same value as stateFlow without its
 * setters. Built-in ids are never written to preferences, so they come only from the constant
 * parsed at construction.
 */
package app.debug;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class DebugOverrides {

    /**
     * volatile so that a thread reading instance sees a fully built object. In the shown code it
     * is only assigned inside the lock below.
     */
    public static volatile DebugOverrides instance;
    /** The one instance, made on first use: DebugOverrides.getInstance(context). */
    public static final Function1<Context, DebugOverrides> getInstance = context -> {
        synchronized (DebugOverrides.class) {
            if (instance == null) instance = new DebugOverrides(context);
            return instance;
        }
    };

    public final SharedPreferences prefs;
    public final MutableStateFlow<AppDebugOverrides> stateFlow;
    public final StateFlow<AppDebugOverrides> readonlyState;

    public DebugOverrides(Context context) {
        // Using the application context keeps the singleton from holding on to whatever context
        // the first caller passed.
        Context appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences("app_debug_overrides", Context.MODE_PRIVATE);

        boolean forceFree = prefs.getBoolean("force_free", false);
        String regionKey = prefs.getString("consent_region", null);
        // Pick the region whose key matches the stored one, else ACTUAL.
        AppDebugOverrides.UmpRegion region = null;
        Iterator regions = AppDebugOverrides.UmpRegion.getEntries().iterator();
        while (regions.hasNext()) {
            AppDebugOverrides.UmpRegion candidate = (AppDebugOverrides.UmpRegion) regions.next();
            // A stored key that matches no entry leaves region null, and ACTUAL is used after the
            // loop.
            if (candidate.getKey().equals(regionKey)) {
                region = candidate;
                break;
            }
        }
        if (region == null) {
            region = AppDebugOverrides.UmpRegion.ACTUAL;
        }
        String umpTestDeviceId = prefs.getString("ump_test_device_id", null);
        // An absent id becomes the empty string, so the state never starts with a null id.
        if (umpTestDeviceId == null) umpTestDeviceId = "";

        // Splitting on comma, semicolon or newline with limit -1 keeps empty pieces. The two loops
        // below then trim each piece and drop the empty ones, e.g. "a, b,,c;" gives a, b and c.
        Iterable<String> builtInIds = Arrays.asList(
                "C4677D61367DB21B020A1BD9650A8AFE,F8E2F34587E8818636AC90B98DE31D95,757D54F2696629CE7D4F368CF48BD231,38A60DFA5BB761EB4732E2ED658D9914"
                        .split("[,;\n]", -1));
        ArrayList trimmedIds = new ArrayList();
        Iterator iterator = builtInIds.iterator();
        while (iterator.hasNext()) {
            trimmedIds.add(((String) iterator.next()).trim());
        }
        ArrayList filtered = new ArrayList();
        Iterator trimmedIterator = trimmedIds.iterator();
        while (trimmedIterator.hasNext()) {
            Object next = trimmedIterator.next();
            if (((String) next).length() > 0) {
                filtered.add(next);
            }
        }

        stateFlow = StateFlowKt.MutableStateFlow(new AppDebugOverrides(forceFree, region, umpTestDeviceId, filtered));
        readonlyState = FlowKt.asStateFlow(stateFlow);
    }

    public final void setForceFree(boolean forceFree) {
        // apply writes the preference in the background, while the new state value below is
        // visible to collectors at once.
        prefs.edit().putBoolean("force_free", forceFree).apply();
        AppDebugOverrides current = stateFlow.getValue();
        stateFlow.setValue(current.copy(forceFree, current.getConsentRegion(), current.getUmpTestDeviceId(),
                current.getBuiltInUmpTestDeviceIds()));
    }

    public final void setConsentRegion(AppDebugOverrides.UmpRegion region) {
        prefs.edit().putString("consent_region", region.getKey()).apply();
        AppDebugOverrides current = stateFlow.getValue();
        stateFlow.setValue(current.copy(current.getForceFree(), region, current.getUmpTestDeviceId(),
                current.getBuiltInUmpTestDeviceIds()));
    }

    public final void setUmpTestDeviceId(String id) {
        prefs.edit().putString("ump_test_device_id", id).apply();
        AppDebugOverrides current = stateFlow.getValue();
        stateFlow.setValue(current.copy(current.getForceFree(), current.getConsentRegion(), id,
                current.getBuiltInUmpTestDeviceIds()));
    }
}
