/*
 * Re-invokes ActivePeriodUiKt.TimeRangePicker with two booleans, a content lambda and a click
 * callback captured at construction, so the composer can restart that call as a two-argument
 * lambda.
 */
package app.settings2;

import runtime.Composer;
import runtime.ComposeFunctions;
import functions.Function0;
import functions.Function2;
import lang.UnitValue;

public final class SettingsToggleContent implements Function2 {
    public final boolean enabled;
    public final Function2 content;
    public final Function0 onClick;
    public final boolean checked;
    /**
     * The caller's changed bits. Bit 0 is set before updateChangedFlags on every re-run.
     */
    public final int flags;

    public SettingsToggleContent(boolean z, Function2 function2, Function0 function0, boolean z2, int i) {
        this.enabled = z;
        this.content = function2;
        this.onClick = function0;
        this.checked = z2;
        this.flags = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = ComposeFunctions.updateChangedFlags(this.flags | 1);
        // Argument order is enabled, content, onClick and checked, then the composer and flags.
        // The two booleans are separated by the lambdas, so swapping enabled and checked at
        // construction compiles silently.
        ActivePeriodUiKt.TimeRangePicker(this.enabled, this.content, this.onClick, this.checked, composer, updateChangedFlags);
        return UnitValue.INSTANCE;
    }
}
