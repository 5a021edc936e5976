/*
 * Re-invokes SettingItem with the nine values captured at construction, so the composer can
 * restart that call as a two-argument lambda. The incoming changed int is ignored in favour of the
 * stored flags.
 */
package app.settings2;

import runtime.Composer;
import runtime.ComposeFunctions;
import functions.Function0;
import functions.Function2;
import graphics.Color2;
import lang.UnitValue;

public final class SettingsLabelContent implements Function2 {
    public final Function2 onClick;
    public final String title;
    public final String subtitle;
    public final Function0 icon;
    public final Function2 action;
    public final Color2 style;
    public final boolean enabled;
    /**
     * The caller's changed bits. Bit 0 is set on every re-run before updateChangedFlags normalizes
     * them.
     */
    public final int flags;
    /**
     * Passed through unchanged as SettingItem's last argument.
     */
    public final int extraFlags;

    public SettingsLabelContent(Function2 function2, String str, String str2, Function0 function0, Function2 function22, Color2 color2, boolean z, int i, int i2) {
        this.onClick = function2;
        this.title = str;
        this.subtitle = str2;
        this.icon = function0;
        this.action = function22;
        this.style = color2;
        this.enabled = z;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = ComposeFunctions.updateChangedFlags(this.flags | 1);
        SettingsScreenKt.SettingItem(this.onClick, this.title, this.subtitle, this.icon, this.action, this.style, this.enabled, composer, updateChangedFlags, this.extraFlags);
        return UnitValue.INSTANCE;
    }
}
