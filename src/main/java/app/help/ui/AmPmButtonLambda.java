/*
 * Captures the arguments of one TimePickerKt.TimeFieldHeader call so the header can be drawn later
 * by a two-argument function taking a Composer and an Integer. Each invoke replays the same stored
 * label, value, flags, callbacks and modifier and returns the unit value.
 */
package app.help.ui;

import runtime.Composer;

import runtime.ComposeFunctions;

import base.UnitValue;

import k0.ListItemState;

import functions.Function0;

import functions.Function2;

public final class AmPmButtonLambda implements Function2 {
    public final String label;
    public final String value;
    public final boolean enabled;
    public final boolean visible;
    public final boolean focused;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final ListItemState modifier;

    public AmPmButtonLambda(String label, String value, boolean enabled, boolean visible, boolean focused,
            Function0 onClick, Function0 onLongClick, ListItemState modifier, int bits) {
        this.label = label;
        this.value = value;
        this.enabled = enabled;
        this.visible = visible;
        this.focused = focused;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        ((Integer) p2).getClass();
        // The change mask is always updateChangedFlags(1), not a value stored in this object.
        TimePickerKt.TimeFieldHeader(this.label, this.value, this.enabled,
                this.visible, this.focused, this.onClick, this.onLongClick,
                this.modifier, (Composer) p1, ComposeFunctions.updateChangedFlags(1));
        return UnitValue.INSTANCE;
    }
}
