package app.chime;

import app.bell3.FixedIntervalDialogState;
import app.bell3.HourlyChimeDialogState;
import app.bell3.RandomIntervalDialogState;

public final class ContentFunction2 implements n7.e_2 {
    public final FixedIntervalDialogState $currentValue;
    public final RandomIntervalDialogState $unit;
    public final HourlyChimeDialogState $title;
    public final boolean $visible;
    public final n7.a_2 $onValueIncrease;
    public final n7.e_2 $dialogContent;
    public final n7.f_2 $valueLabel;
    public final n7.c_2 $onValueChange;
    public final n7.a_2 $onValueDecrease;
    public final n7.a_2 $valueLabelDescription;
    public final n7.a_2 $valueRange;
    public final n7.a_2 $onDismiss;
    public final n7.c_2 $modifier;
    public final boolean $enabled;
    public final boolean $active;
    public final n7.c_2 $onConfirm;

    /**
     * Parameters are assigned positionally, and invoke() forwards the fields in this same order,
     * so the field names do not describe what ChimeDialogs receives in each slot. Adding or moving
     * a parameter means updating both the assignments and the call.
     */
    public ContentFunction2(FixedIntervalDialogState fixedIntervalDialogState, RandomIntervalDialogState randomIntervalDialogState, HourlyChimeDialogState hourlyChimeDialogState, boolean z, n7.a_2 function0, n7.e_2 function2, n7.f_2 function3, n7.c_2 function1, n7.a_2 function02, n7.a_2 function03, n7.a_2 function04, n7.a_2 function05, n7.c_2 function12, boolean z2, boolean z3, n7.c_2 function13, int i) {
        this.$currentValue = fixedIntervalDialogState;
        this.$unit = randomIntervalDialogState;
        this.$title = hourlyChimeDialogState;
        this.$visible = z;
        this.$onValueIncrease = function0;
        this.$dialogContent = function2;
        this.$valueLabel = function3;
        this.$onValueChange = function1;
        this.$onValueDecrease = function02;
        this.$valueLabelDescription = function03;
        this.$valueRange = function04;
        this.$onDismiss = function05;
        this.$modifier = function12;
        this.$enabled = z2;
        this.$active = z3;
        this.$onConfirm = function13;
    }

    @Override // n7.e_2
    public final Object invoke(Object obj, Object obj2) {
        // A ClassCastException is thrown here if obj is not a Y.m_2.
        Y.m_2 composer = (Y.m_2) obj;
        int changed = Y.z_2.G(1);
        ChimeComponents.ChimeDialogs(this.$currentValue, this.$unit, this.$title, this.$visible, this.$onValueIncrease, this.$dialogContent, this.$valueLabel, this.$onValueChange, this.$onValueDecrease, this.$valueLabelDescription, this.$valueRange, this.$onDismiss, this.$modifier, this.$enabled, this.$active, this.$onConfirm, composer, changed);
        return a7.B_2.a;
    }
}
