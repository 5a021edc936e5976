/*
 * Keeps the typed text of a keypad time entry as Compose snapshot state and turns it into an hour
 * and a minute. The constructor seeds the text from a LocalTime as the hour followed by two-digit
 * minutes, sets the period flag, and marks the text to be replaced on the next key. onDigit and
 * the KeypadActionHandler actions it creates then edit the text. parseTime, isValid and the
 * display getters read it back, all through getInput and setInput on inputState.
 */
package app.help.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.Pair;
import kotlin.text.StringsKt;

import java.time.LocalTime;
import java.util.Arrays;
import java.util.Locale;

public final class TimeInputState {
    public final boolean is24Hour;
    public final MutableState periodState;
    public final MutableState inputState;
    public final MutableState replaceOnInput;

    public TimeInputState(LocalTime initialTime, boolean is24Hour) {
        this.is24Hour = is24Hour;
        // True means before noon, and in 24-hour mode it is always true. For example, in 12-hour
        // mode 09:30 gives true and 15:00 gives false.
        this.periodState = SnapshotStateKt.mutableStateOf(is24Hour || initialTime.getHour() < 12, SnapshotStateKt.structuralEqualityPolicy());
        int hour;
        if (is24Hour) {
            hour = initialTime.getHour();
        } else {
            // 12-hour mode maps hour 0 to 12 and hours 13 to 23 to 1 to 11. For example, 00:05
            // gives hour 12 and 15:00 gives 3.
            hour = initialTime.getHour() % 12;
            if (hour == 0) {
                hour = 12;
            }
        }

        Object[] formatArgs = new Object[2];
        formatArgs[0] = hour;
        formatArgs[1] = initialTime.getMinute();
        // The hour is unpadded and the minutes are padded to two digits. For example, 9:05 gives
        // "905", 12:30 gives "1230", and 0:07 in 24-hour mode gives "007". Locale.US keeps the
        // digits ASCII.
        String input = String.format(Locale.US, "%d%02d", Arrays.copyOf(formatArgs, 2));
        this.inputState = SnapshotStateKt.mutableStateOf(input, SnapshotStateKt.structuralEqualityPolicy());
        // Starts true, so the first key pressed replaces the preset text instead of appending to
        // it.
        this.replaceOnInput = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
    }

    public String getInput() {
        return (String) this.inputState.getValue();
    }

    public void setInput(String input) {
        this.inputState.setValue(input);
    }

    // Up to two digits are an hour if in range, otherwise minutes; longer input is split into hour and minute parts.
    public Pair<Integer, Integer> parseTime() {
        Integer zero = 0;
        if (this.getInput().length() == 0) {
            return null;
        }
        Pair result = null;
        // Examples in 12-hour mode: "7" gives (7, 0), "45" gives (0, 45) and "0" gives (0, 0). In
        // 24-hour mode "30" gives (0, 30). Text that is not a number gives null.
        if (this.getInput().length() <= 2) {
            Integer value = StringsKt.toIntOrNull(this.getInput());
            if (value != null) {
                int number = value;
                if (this.is24Hour) {
                    if (number >= 0 && number < 24) {
                        return new Pair(value, zero);
                    }
                    return new Pair(zero, value);
                }
                if (1 <= number && number < 13) {
                    return new Pair(value, zero);
                }
                result = new Pair(zero, value);
            }
            return result;
        }
        // The last two digits fill the second Pair field (minutes) and the rest the first. If
        // either part fails to parse, the result is null.
        Integer minutes = StringsKt.toIntOrNull(StringsKt.takeLast(this.getInput(), 2));
        // For example, "1230" gives (12, 30) and "905" gives (9, 5). No range check happens here,
        // so "975" gives (9, 75).
        if (minutes != null) {
            Integer hours = StringsKt.toIntOrNull(StringsKt.dropLast(this.getInput(), 2));
            if (hours != null) {
                result = new Pair(hours, minutes);
            }
        }
        return result;
    }

    /**
     * Valid only when parsing succeeds, the minutes are 0 to 59, and the hour fits the mode: 0 to
     * 23 in 24-hour mode, 1 to 12 otherwise. For example, "975" fails on minutes, "1330" fails in
     * 12-hour mode, and "45" in 12-hour mode parses to hour 0 and fails.
     */
    public boolean isValid() {
        Pair time = this.parseTime();
        if (time == null) {
            return false;
        }
        int hour = ((Number) time.getFirst()).intValue();
        int minute = ((Number) time.getSecond()).intValue();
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

    // The members the keypad dialog (TimePickerContent) reads and calls.
    public MutableState<Boolean> getIsAm() {
        return this.periodState;
    }

    public Pair<Integer, Integer> parseHourMinute() {
        return this.parseTime();
    }

    public boolean getCanConfirm() {
        return this.isValid();
    }

    public String getHourText() {
        Pair<Integer, Integer> time = this.parseTime();
        // Shows "--" when nothing parses. The hour is zero-padded only in 24-hour mode, so hour 7
        // shows "07" in 24-hour mode and "7" otherwise.
        return time == null ? "--" : String.format(Locale.US, this.is24Hour ? "%02d" : "%d", time.getFirst());
    }

    public String getMinuteText() {
        Pair<Integer, Integer> time = this.parseTime();
        // Minutes are always padded to two digits, so (9, 5) shows "05".
        return time == null ? "--" : String.format(Locale.US, "%02d", time.getSecond());
    }

    // A digit replaces the preset time, else extends the input up to four digits.
    public void onDigit(char digit) {
        if ((Boolean) this.replaceOnInput.getValue()) {
            this.setInput(String.valueOf(digit));
            this.replaceOnInput.setValue(Boolean.FALSE);
        } else if (this.getInput().length() < 4) {
            this.setInput(this.getInput() + digit);
        }
    }

    public void onDoubleZero() {
        // Runs KeypadActionHandler kind 2, the branch that appends zeros.
        new KeypadActionHandler(this, 2).invoke();
    }

    public void onBackspace() {
        // Kind 3 matches no explicit case, so it runs the handler's deleting default branch.
        new KeypadActionHandler(this, 3).invoke();
    }
}
