/*
 * Re-invokes ThemeColorDialog with the six values captured at construction, so the composer can
 * restart that call as a two-argument lambda. The incoming changed int is unboxed and discarded,
 * and the stored flags are used instead.
 */
package app.settings2;

import runtime.Composer;
import runtime.ComposeFunctions;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import lang.UnitValue;

public final class SettingsSectionContent implements Function2 {
    public final int section;
    public final int index;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function1 onValueChange;
    /**
     * The caller's changed bits. Bit 0 is set before updateChangedFlags on every re-run.
     */
    public final int flags;

    public SettingsSectionContent(int i, int i2, boolean z, Function0 function0, Function0 function02, Function1 function1, int i3) {
        this.section = i;
        this.index = i2;
        this.enabled = z;
        this.onClick = function0;
        this.onLongClick = function02;
        this.onValueChange = function1;
        this.flags = i3;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = ComposeFunctions.updateChangedFlags(this.flags | 1);
        // Argument order matches the constructor: section, index, enabled, the two Function0
        // callbacks, then the Function1.
        SettingsScreenKt.ThemeColorDialog(this.section, this.index, this.enabled, this.onClick, this.onLongClick, this.onValueChange, composer, updateChangedFlags);
        return UnitValue.INSTANCE;
    }
}
