package app.chime;

import Y.d0_2;

public final class ToggleAction implements n7.a_2 {
    public final boolean $pendingInterval;
    public final n7.a_2 $onClick;
    public final d0_2 $text;

    public ToggleAction(boolean z, n7.a_2 function0, d0_2 state) {
        this.$pendingInterval = z;
        this.$onClick = function0;
        this.$text = state;
    }

    @Override // n7.a_2
    public final Object invoke() {
        boolean z = this.$pendingInterval;
        if (z) {
            this.$onClick.invoke();
        } else {
            d0_2 state = this.$text;
            // Unboxing throws NullPointerException if the state holds null.
            state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
        }
        return a7.B_2.a;
    }
}
