/*
 * Wraps a call to one of three settings composables so it can be re-run as a two-argument lambda
 * taking the Composer and a changed-flags int. Mode 0 draws CustomColorDialog, mode 1 draws
 * VolumeDialog, and any other mode draws BackgroundImage. The incoming int is only unboxed or
 * null-checked; the flags stored at construction drive each call instead.
 */
package app.settings2;

import k0.ListItemState;
import holders.AppOpenAdHolder;
import runtime.Composer;
import runtime.ComposeFunctions;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import lang.UnitValue;

public final class SettingsDispatcher implements Function2 {
    /**
     * The ListItemState constructor sets this to 2. The callback constructor takes it from its
     * last argument, so its callers must pass 0 or 1 to reach a dialog; any other value goes to
     * the BackgroundImage branch, whose casts expect ListItemState and AppOpenAdHolder.
     */
    public final int mode;
    public final int changed;
    public final Object first;
    public final Object second;
    /**
     * In mode 2 this holds the last constructor argument and becomes BackgroundImage's final
     * parameter. In modes 0 and 1 it holds the caller's changed bits.
     */
    public final int flags;

    public SettingsDispatcher(int i, ListItemState listItemState, AppOpenAdHolder appOpenAdHolder, int i2, int i3) {
        this.mode = 2;
        this.changed = i;
        this.first = listItemState;
        this.second = appOpenAdHolder;
        this.flags = i3;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 is set on the stored flags before updateChangedFlags, so the re-run call
                // reaches the dialog with bit 0 set.
                int updateChangedFlags = ComposeFunctions.updateChangedFlags(this.flags | 1);
                SettingsScreenKt.CustomColorDialog(this.changed, (Function0) this.first, (Function1) this.second, composer, updateChangedFlags);
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = ComposeFunctions.updateChangedFlags(this.flags | 1);
                SettingsScreenKt.VolumeDialog(this.changed, (Function0) this.first, (Function1) this.second, composer2, updateChangedFlags2);
                break;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                // This branch passes the fixed value 49 instead of stored flags. 49 is binary
                // 110001, so bit 0 is set here as well.
                int updateChangedFlags3 = ComposeFunctions.updateChangedFlags(49);
                SettingsScreenKt.BackgroundImage(this.changed, (ListItemState) this.first, (AppOpenAdHolder) this.second, composer3, updateChangedFlags3, this.flags);
                break;
        }
        return UnitValue.INSTANCE;
    }

    public SettingsDispatcher(int i, Function0 function0, Function1 function1, int i2, int i3) {
        this.mode = i3;
        this.changed = i;
        this.first = function0;
        this.second = function1;
        this.flags = i2;
    }
}
