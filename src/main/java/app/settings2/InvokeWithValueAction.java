/*
 * Calls a one-argument callback with a fixed Boolean captured at construction.
 */
package app.settings2;

import functions.Function0;
import functions.Function1;
import lang.UnitValue;

public final class InvokeWithValueAction implements Function0 {
    public final int mode;
    public final Function1 callback;
    /**
     * Passed as is, so a null Boolean reaches the callback unchanged.
     */
    public final Boolean value;

    public InvokeWithValueAction(Function1 function1, Boolean bool, int i) {
        this.mode = i;
        this.callback = function1;
        this.value = bool;
    }

    @Override // functions.Function0
    public final Object invoke() {
        // Both branches make the same call, so mode does not alter the outcome.
        switch (this.mode) {
            case 0:
                this.callback.invoke(this.value);
                break;
            default:
                this.callback.invoke(this.value);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
