/*
 * Receives a slider's new value as a boxed Float and writes it into a ProvidedValues holder
 * through setFloat.
 */
package app.settings2;

import runtime.ProvidedValues;
import functions.Function1;
import lang.UnitValue;

public final class FloatSliderHandler implements Function1 {
    /**
     * Every mode, the default included, runs the same unbox-and-set step, so mode only tells
     * instances apart.
     */
    public final int mode;
    public final ProvidedValues state;

    public FloatSliderHandler(ProvidedValues providedValues, int i) {
        this.mode = i;
        this.state = providedValues;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        float floatValue;
        switch (this.mode) {
            case 0:
                // The argument must be a Float. Another type throws ClassCastException, and null
                // throws NullPointerException when unboxed.
                floatValue = ((Float) obj).floatValue();
                this.state.setFloat(floatValue);
                break;
            case 1:
                floatValue = ((Float) obj).floatValue();
                this.state.setFloat(floatValue);
                break;
            case 2:
                floatValue = ((Float) obj).floatValue();
                this.state.setFloat(floatValue);
                break;
            default:
                floatValue = ((Float) obj).floatValue();
                this.state.setFloat(floatValue);
                break;
        }
        // Returns the unit instance, since the Function1 contract needs a return value.
        return UnitValue.INSTANCE;
    }
}
