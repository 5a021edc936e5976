package app.help.ui;

import runtime.MutableValue;

import base.UnitValue;

import strings.StringUtils;

import functions.Function0;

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
                // Kinds 0 and 1 set the period flag to true or false. In 24-hour mode they change
                // nothing.
                if (!this.state.is24Hour) {
                    this.state.periodState.setValue(Boolean.TRUE);
                }

                return UnitValue.INSTANCE;
            case 1:
                if (!this.state.is24Hour) {
                    this.state.periodState.setValue(Boolean.FALSE);
                }

                return UnitValue.INSTANCE;
            case 2: {
                // While the preset value is showing, the first press replaces the whole text
                // instead of appending to it.
                MutableValue replaceOnInput = this.state.replaceOnInput;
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

                return UnitValue.INSTANCE;
            }
            default: {
                // Any other kind clears the preset text in one step. Otherwise it shortens the
                // input with StringUtils.tail(1, ...), and empty input stays empty.
                MutableValue replaceOnInput = this.state.replaceOnInput;
                if ((Boolean) replaceOnInput.getValue()) {
                    replaceOnInput.setValue(Boolean.FALSE);
                    this.state.setInput("");
                } else if (this.state.getInput().length() > 0) {
                    this.state.setInput(StringUtils.tail(1, this.state.getInput()));
                }

                return UnitValue.INSTANCE;
            }
        }
    }
}
