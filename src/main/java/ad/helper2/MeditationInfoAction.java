/*
 * Runs one of several small actions on a single state holder, chosen by $state. Variants 0 to 2
 * are one-shot guards. The first call flips the holder's Boolean from false to true and passes a
 * fixed singleton to $getText, and later calls do nothing while the holder stays true. Variants 3
 * and up resolve a string resource through $getText and write the resulting String into the
 * holder. The holder must therefore contain a Boolean for the guard variants and accept a String
 * for the others.
 */
package ad.helper2;

import Y.d0_2;

import net.zalrenor.chuongchanhniem.R;

public final class MeditationInfoAction implements n7.a_2 {
    public final int $state;
    public final n7.c_2 $getText;
    public final d0_2 $infoDismissalHandler;

    public MeditationInfoAction(n7.c_2 function1, d0_2 infoDismissalHandler, int variant) {
        this.$state = variant;
        this.$getText = function1;
        this.$infoDismissalHandler = infoDismissalHandler;
    }

    @Override
    public final Object invoke() {
        switch (this.$state) {
            case 0:
                d0_2 holder = this.$infoDismissalHandler;
                // getValue must return a non-null Boolean; null makes booleanValue throw.
                Boolean boolValue = (Boolean) holder.getValue();
                if (!boolValue.booleanValue()) {
                    // The flag is set before the callback runs, so a re-entrant invoke from inside
                    // $getText sees true and skips.
                    holder.setValue(Boolean.TRUE);
                    AppOpenSessionState sessionState = AppOpenSessionState.INSTANCE;
                    this.$getText.invoke(sessionState);
                }
                return a7.B_2.a;
            case 1:
                d0_2 holder2 = this.$infoDismissalHandler;
                Boolean boolValue2 = (Boolean) holder2.getValue();
                if (!boolValue2.booleanValue()) {
                    holder2.setValue(Boolean.TRUE);
                    // Same guard as case 0, but the callback receives AppOpenAdHolder.INSTANCE.
                    AppOpenAdHolder adState = AppOpenAdHolder.INSTANCE;
                    this.$getText.invoke(adState);
                }
                return a7.B_2.a;
            case 2:
                d0_2 holder3 = this.$infoDismissalHandler;
                Boolean boolValue3 = (Boolean) holder3.getValue();
                if (!boolValue3.booleanValue()) {
                    holder3.setValue(Boolean.TRUE);
                    // Same guard again, this time passing PlacementReason.INSTANCE.
                    PlacementReason reasonState = PlacementReason.INSTANCE;
                    this.$getText.invoke(reasonState);
                }
                return a7.B_2.a;
            case 3:
                // $getText receives the resource id as an Integer and must return a String, or the
                // cast throws.
                this.$infoDismissalHandler.setValue((String) this.$getText.invoke(Integer.valueOf(R.string.setting_mini_meditation_info)));
                break;
            case 4:
                this.$infoDismissalHandler.setValue((String) this.$getText.invoke(Integer.valueOf(R.string.first_chime_on_start_explain)));
                break;
            default:
                // Every variant above 4, and any negative one, resolves the same resource as case
                // 3.
                this.$infoDismissalHandler.setValue((String) this.$getText.invoke(Integer.valueOf(R.string.setting_mini_meditation_info)));
                break;
        }
        return a7.B_2.a;
    }
}
