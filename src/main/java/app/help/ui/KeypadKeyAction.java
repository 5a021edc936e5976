/*
 * A zero-argument key handler that sends a fixed value, chosen by kind, to a one-argument
 * callback. Kind 0 sends the char '0', kind 1 sends null, and kinds 2 to 4 send the ints 0 to 2.
 * Any other kind sends NullValue.INSTANCE. invoke always returns the unit value.
 */
package app.help.ui;

import base.UnitValue;

import ad.helper2.NullValue;

import functions.Function0;

import functions.Function1;

public final class KeypadKeyAction implements Function0 {
    public final int kind;
    public final Function1 callback;

    public KeypadKeyAction(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke('0');
                break;
            case 1:
                this.callback.invoke(null);
                break;
            case 2:
                this.callback.invoke(0);
                break;
            case 3:
                this.callback.invoke(1);
                break;
            case 4:
                this.callback.invoke(2);
                break;
            default:
                this.callback.invoke(NullValue.INSTANCE);
                break;
        }

        return UnitValue.INSTANCE;
    }
}
