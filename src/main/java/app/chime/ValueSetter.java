package app.chime;

import Y.d0_2;

/**
 * Both variants behave the same, so the variant value has no effect.
 */
public final class ValueSetter implements n7.c_2 {
    public final int variant;
    public final n7.c_2 $onValueChange;
    public final d0_2 $state;

    public ValueSetter(n7.c_2 function1, d0_2 state, int i) {
        this.variant = i;
        this.$onValueChange = function1;
        this.$state = state;
    }

    @Override // n7.c_2
    public final Object invoke(Object obj) {
        int i = this.variant;
        Boolean value = (Boolean) obj;
        d0_2 state = this.$state;
        n7.c_2 function1 = this.$onValueChange;
        switch (i) {
            case 0:
                // The state is written before the callback runs, so a callback that reads $state
                // already sees the new value. A non-Boolean argument fails the cast before
                // anything is written.
                state.setValue(value);
                function1.invoke(value);
                break;
            default:
                state.setValue(value);
                function1.invoke(value);
                break;
        }
        return a7.B_2.a;
    }
}
