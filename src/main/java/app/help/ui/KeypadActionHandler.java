/*
 * Runs one fixed time-keypad action against a shared TimeInputState, with the action chosen by the
 * kind given at construction. Kind 0 sets the period flag to true (before noon) and kind 1 sets it
 * to false. Kind 2 appends zeros, and any other kind deletes. Actions that edit the text first
 * check replaceOnInput, so the first press after the preset time replaces that time instead of
 * extending it. TimeInputState builds kinds 2 and 3 for its double-zero and backspace keys.
 */
package app.help.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function0;

public final class KeypadActionHandler implements Function0 {
    public final int kind;
    public final TimeInputState state;

    public KeypadActionHandler(TimeInputState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                // In 24-hour mode the period flag stays true from construction, so both period
                // keys do nothing.
                if (!this.state.is24Hour) {
                    this.state.periodState.setValue(Boolean.TRUE);
                }

                return Unit.INSTANCE;
            case 1:
                if (!this.state.is24Hour) {
                    this.state.periodState.setValue(Boolean.FALSE);
                }

                return Unit.INSTANCE;
            case 2: {
                MutableState replaceOnInput = this.state.replaceOnInput;
                // Examples: preset text becomes "0" and the flag clears, and empty input becomes
                // "0". "1" becomes "100", "12" becomes "1200", and "123" becomes "1230". Four
                // digits are left unchanged, so the text never grows past four characters.
                if ((Boolean) replaceOnInput.getValue()) {
                    this.state.setInput("0");
                    replaceOnInput.setValue(Boolean.FALSE);
                } else if (this.state.getInput().length() == 0) {
                    this.state.setInput("0");
                } else if (this.state.getInput().length() <= 2) {
                    this.state.setInput(this.state.getInput() + "00");
                } else if (this.state.getInput().length() == 3) {
                    this.state.setInput(this.state.getInput() + '0');
                }

                return Unit.INSTANCE;
            }
            default: {
                // Any other kind clears the preset text in one step. Otherwise it shortens the
                // input with dropLast(1), and empty input stays empty.
                MutableState replaceOnInput = this.state.replaceOnInput;
                if ((Boolean) replaceOnInput.getValue()) {
                    replaceOnInput.setValue(Boolean.FALSE);
                    this.state.setInput("");
                } else if (this.state.getInput().length() > 0) {
                    this.state.setInput(StringsKt.dropLast(this.state.getInput(), 1));
                }

                return Unit.INSTANCE;
            }
        }
    }
}
