/*
 * Binds a one-argument callback to one fixed char so it can serve as a zero-argument click
 * handler. Each invoke boxes the digit, passes it to the callback and returns the unit value.
 */
package app.help.ui;

import base.UnitValue;

import functions.Function0;

import functions.Function1;

public final class CharClickAction implements Function0 {
    public final Function1 callback;
    public final char digit;

    public CharClickAction(Function1 callback, char digit) {
        this.callback = callback;
        this.digit = digit;
    }

    @Override
    public Object invoke() {
        Character character = this.digit;
        this.callback.invoke(character);
        return UnitValue.INSTANCE;
    }
}
