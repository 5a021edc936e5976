/*
 * Immutable holder for the hourly chime dialog's selected long value. Equality, hashing and the
 * text form all depend on that value alone, so two states with the same selection compare equal.
 */
package app.bell3;

public final class HourlyChimeDialogState {
    public final long selectedValue;

    public HourlyChimeDialogState(long selectedValue) {
        this.selectedValue = selectedValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HourlyChimeDialogState)) {
            return false;
        }
        return this.selectedValue == ((HourlyChimeDialogState) obj).selectedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.selectedValue);
    }

    @Override
    public final String toString() {
        return "HourlyChimeDialogState(selectedValue=" + this.selectedValue + ")";
    }
}
