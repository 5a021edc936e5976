/*
 * Re-invokes SliderSetting with a label, a current float value, a range and a change callback, all
 * captured at construction, so the composer can restart that call as a two-argument lambda.
 */
package app.settings2;

import runtime.Composer;
import runtime.ComposeFunctions;
import functions.Function1;
import functions.Function2;
import ranges.FloatRange;
import lang.UnitValue;

public final class SettingsSliderContent implements Function2 {
    public final String label;
    public final float value;
    public final FloatRange range;
    public final Function1 onChange;

    public SettingsSliderContent(String str, float f, FloatRange floatRange, Function1 function1, int i) {
        this.label = str;
        this.value = f;
        this.range = floatRange;
        this.onChange = function1;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed flags are always 1 here, meaning only bit 0 is set, whatever the original
        // caller passed.
        int updateChangedFlags = ComposeFunctions.updateChangedFlags(1);
        // The value is the one captured when this instance was built. A moved slider needs a new
        // instance to show its new position.
        SettingsScreenKt.SliderSetting(this.label, this.value, this.range, this.onChange, composer, updateChangedFlags);
        return UnitValue.INSTANCE;
    }
}
