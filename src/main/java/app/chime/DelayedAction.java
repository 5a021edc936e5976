package app.chime;

import android.content.Context;
import app.bell3.MainUiState;

public final class DelayedAction implements n7.a_2 {
    public final int variant;
    public final Context $label;
    public final MainUiState $state;
    public final n7.c_2 $context;

    public DelayedAction(Context context, MainUiState mainUiState, n7.c_2 function1, int i) {
        this.variant = i;
        this.$label = context;
        this.$state = mainUiState;
        this.$context = function1;
    }

    @Override // n7.a_2
    public final Object invoke() {
        int i = this.variant;
        MainUiState mainUiState = this.$state;
        Context context = this.$label;
        n7.c_2 function1 = this.$context;
        switch (i) {
            case 0:
                // Variant 0 passes muteTimeRangeFromMillis with 20. The flag is true for every
                // timeFormat other than 12, so 24 gives true and 12 gives false.
                ChimeComponents.showTimePicker(context, mainUiState.muteTimeRangeFromMillis, 20, mainUiState.timeFormat != 12, function1);
                break;
            default:
                // Other variants pass muteTimeRangeToMillis with 8, read from the same captured
                // MainUiState rather than a fresh one.
                ChimeComponents.showTimePicker(context, mainUiState.muteTimeRangeToMillis, 8, mainUiState.timeFormat != 12, function1);
                break;
        }
        return a7.B_2.a;
    }
}
