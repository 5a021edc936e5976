/*
 * Captures the thirteen constructor arguments of one TimePickerKt.TimePickerContent call. It
 * replays them, in the same order, when invoked with a Composer and an Integer, and returns the
 * unit value.
 */
package app.help.ui;

import runtime.Composer;

import runtime.ComposeFunctions;

import base.UnitValue;

import k0.ListItemState;

import functions.ComposableLambda3;

import functions.Function0;

import functions.Function1;

import functions.Function2;

import java.time.LocalTime;

public final class TimeInputRowLambda implements Function2 {
    public final LocalTime time;
    public final boolean is24Hour;
    public final Function0 onDone;
    public final Function1 onTimeSelected;
    public final ListItemState modifier;
    public final String label;
    public final String hint;
    public final String caption;
    public final String prefix;
    public final String suffix;
    public final Function1 onValidate;
    public final ComposableLambda3 content;
    public final int bits;

    /**
     * The parameter order matches TimePickerContent, except that the raw change bits come last.
     * They are adjusted before use rather than passed as given.
     */
    public TimeInputRowLambda(LocalTime time, boolean is24Hour, Function0 onDone,
            Function1 onTimeSelected, ListItemState modifier,
            String label, String hint, String caption, String prefix, String suffix,
            Function1 onValidate, ComposableLambda3 content, int bits) {
        this.time = time;
        this.is24Hour = is24Hour;
        this.onDone = onDone;
        this.onTimeSelected = onTimeSelected;
        this.modifier = modifier;
        this.label = label;
        this.hint = hint;
        this.caption = caption;
        this.prefix = prefix;
        this.suffix = suffix;
        this.onValidate = onValidate;
        this.content = content;
        this.bits = bits;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        ((Integer) p2).getClass();
        // After the twelve stored arguments come the Composer and the stored bits with bit 0 set.
        // For example, bits 4 reach updateChangedFlags as 5.
        TimePickerKt.TimePickerContent(this.time, this.is24Hour,
                this.onDone, this.onTimeSelected, this.modifier, this.label,
                this.hint, this.caption, this.prefix, this.suffix, this.onValidate, this.content,
                (Composer) p1, ComposeFunctions.updateChangedFlags(this.bits | 1));
        return UnitValue.INSTANCE;
    }
}
