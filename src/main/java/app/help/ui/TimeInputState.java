package app.help.ui;

import runtime.ComposeFunctions;

import runtime.MutableValue;

import base.TimeRange;

import strings.StringNumberParser;

import strings.StringUtils;

import java.time.LocalTime;
import java.util.Arrays;
import java.util.Locale;

public final class TimeInputState {
    public final boolean is24Hour;
    public final MutableValue periodState;
    public final MutableValue inputState;
    public final MutableValue replaceOnInput;

    public TimeInputState(LocalTime initialTime, boolean is24Hour) {
        this.is24Hour = is24Hour;
        // periodState is true in 24-hour mode, or for hours before noon.
        this.periodState = ComposeFunctions.mutableValueOf(is24Hour || initialTime.getHour() < 12);
        int hour;
        if (is24Hour) {
            hour = initialTime.getHour();
        } else {
            // In 12-hour mode, 0 becomes 12 and 13 to 23 become 1 to 11. For example, 00:05 gives
            // "1205" and 14:30 gives "230".
            hour = initialTime.getHour() % 12;
            if (hour == 0) {
                hour = 12;
            }
        }

        Object[] formatArgs = new Object[2];
        formatArgs[0] = hour;
        formatArgs[1] = initialTime.getMinute();
        // Minutes always take two digits, while the hour is not padded. Locale.US fixes the digit
        // characters.
        String input = String.format(Locale.US, "%d%02d", Arrays.copyOf(formatArgs, 2));
        this.inputState = ComposeFunctions.mutableValueOf(input);
        // The first key press replaces this preset text instead of extending it.
        this.replaceOnInput = ComposeFunctions.mutableValueOf(Boolean.TRUE);
    }

    public String getInput() {
        return (String) this.inputState.getValue();
    }

    public void setInput(String input) {
        this.inputState.setValue(input);
    }

    // Up to two digits are an hour if in range, otherwise minutes; longer input is split into hour and minute parts.
    public TimeRange parseTime() {
        Integer zero = 0;
        if (this.getInput().length() == 0) {
            return null;
        }
        TimeRange result = null;
        // For example, "30" in 24-hour mode gives hour 0 and minute 30. In 12-hour mode, "30" or
        // "0" gives hour 0, which isValid rejects.
        if (this.getInput().length() <= 2) {
            Integer value = StringNumberParser.parseIntOrNull(this.getInput());
            if (value != null) {
                int number = value;
                if (this.is24Hour) {
                    if (number >= 0 && number < 24) {
                        return new TimeRange(value, zero);
                    }
                    return new TimeRange(zero, value);
                }
                if (1 <= number && number < 13) {
                    return new TimeRange(value, zero);
                }
                result = new TimeRange(zero, value);
            }
            return result;
        }
        // StringUtils.head(2, ...) fills the second TimeRange field and tail(2, ...) the first. If
        // either part fails to parse, the result is null.
        Integer minutes = StringNumberParser.parseIntOrNull(StringUtils.head(2, this.getInput()));
        if (minutes != null) {
            Integer hours = StringNumberParser.parseIntOrNull(StringUtils.tail(2, this.getInput()));
            if (hours != null) {
                result = new TimeRange(hours, minutes);
            }
        }
        return result;
    }

    public boolean isValid() {
        TimeRange time = this.parseTime();
        if (time == null) {
            return false;
        }
        int hour = ((Number) time.first).intValue();
        int minute = ((Number) time.second).intValue();
        // Minutes must be 0 to 59. Hours must be 0 to 23 in 24-hour mode and 1 to 12 otherwise.
        if (minute >= 0 && minute < 60) {
            if (this.is24Hour) {
                return hour >= 0 && hour < 24;
            }
            if (1 <= hour && hour < 13) {
                return true;
            }
        }
        return false;
    }
}
