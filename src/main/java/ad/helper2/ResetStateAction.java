package ad.helper2;

import Y.d0_2;

import app.settings2.ActivePeriodUiKt;

import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity;

/**
 * Writes a fixed value into one state holder, picked by $variant. Most variants store TRUE or
 * FALSE. Cases 8, 9 and 16 store null. Cases 17 to 19 delegate to ActivePeriodUiKt.setStateValue.
 * Case 23 flips the current Boolean. Variants outside 0 to 24 fall into the default and store
 * FALSE. Several cases produce the same write, so changing one number's behaviour does not affect
 * the others that share it.
 */
public final class ResetStateAction implements n7.a_2 {
    public final int $variant;
    public final d0_2 $state;

    public ResetStateAction(d0_2 state, int variant) {
        this.$variant = variant;
        this.$state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.$variant) {
            case 0:
                // Variants 0, 2, 4, 6, 7, 10, 12, 14, 21, 24 and the default all end here with
                // FALSE.
                this.$state.setValue(Boolean.FALSE);
                break;
            case 1:
                // Variants 1, 3, 5, 11, 13, 15, 20 and 22 store TRUE.
                this.$state.setValue(Boolean.TRUE);
                break;
            case 2:
                this.$state.setValue(Boolean.FALSE);
                break;
            case 3:
                int i = MainHostActivity.B;
                this.$state.setValue(Boolean.TRUE);
                break;
            case 4:
                int i2 = MainHostActivity.B;
                this.$state.setValue(Boolean.FALSE);
                break;
            case 5:
                this.$state.setValue(Boolean.TRUE);
                break;
            case 6:
                this.$state.setValue(Boolean.FALSE);
                break;
            case 7:
                this.$state.setValue(Boolean.FALSE);
                break;
            case 8:
                // After a null write, a later case 23 on the same holder would throw when it
                // unboxes the value.
                this.$state.setValue(null);
                break;
            case 9:
                this.$state.setValue(null);
                break;
            case 10:
                this.$state.setValue(Boolean.FALSE);
                break;
            case 11:
                this.$state.setValue(Boolean.TRUE);
                break;
            case 12:
                this.$state.setValue(Boolean.FALSE);
                break;
            case 13:
                this.$state.setValue(Boolean.TRUE);
                break;
            case 14:
                this.$state.setValue(Boolean.FALSE);
                break;
            case 15:
                this.$state.setValue(Boolean.TRUE);
                break;
            case 16:
                this.$state.setValue(null);
                break;
            case 17:
                // Unlike the direct setValue cases, these pass a primitive boolean to
                // ActivePeriodUiKt.setStateValue, which does the write itself.
                ActivePeriodUiKt.setStateValue(this.$state, true);
                break;
            case 18:
                ActivePeriodUiKt.setStateValue(this.$state, false);
                break;
            case 19:
                ActivePeriodUiKt.setStateValue(this.$state, false);
                break;
            case 20:
                this.$state.setValue(Boolean.TRUE);
                break;
            case 21:
                this.$state.setValue(Boolean.FALSE);
                break;
            case 22:
                this.$state.setValue(Boolean.TRUE);
                break;
            case 23:
                // The current value must be a non-null Boolean. FALSE becomes TRUE and TRUE
                // becomes FALSE, and the result is autoboxed back into the holder.
                this.$state.setValue(!((Boolean) this.$state.getValue()).booleanValue());
                break;
            case 24:
                this.$state.setValue(Boolean.FALSE);
                break;
            default:
                // Any variant above 24, or any negative one, lands here and stores FALSE.
                this.$state.setValue(Boolean.FALSE);
                break;
        }
        return a7.B_2.a;
    }
}
