/*
 * Holds every argument of AdHelperUiKt.showDecisionDialog so that the call can be replayed later
 * against a composer. invoke receives the composer and an Integer, then passes each stored field
 * on in constructor order. The one exception is $$changed, which is ORed with 1 and passed through
 * Y.z_2.G.
 */
package ad.helper2;

import app.ads.AdHost;
import app.ads.InlineAdSlotId;
import app.help.ui.HelpAction;
import app.help.ui.HelpTopic;

public final class ChimeSettingsBinder implements n7.e_2 {
    public final AdHost $context;
    public final boolean $appColorScheme;
    public final InlineAdSlotId $viewLabel;
    public final HelpTopic $options;
    public final HelpAction $value;
    public final HelpAction $viewState$delegate;
    public final n7.a_2 $viewModel;
    public final boolean $useAmoledBlack;
    public final int $$changed;

    public ChimeSettingsBinder(AdHost adHost, boolean appColorScheme, InlineAdSlotId inlineAdSlotId, HelpTopic helpTopic, HelpAction helpAction, HelpAction helpAction2, n7.a_2 function0, boolean useAmoledBlack, int changed) {
        this.$context = adHost;
        this.$appColorScheme = appColorScheme;
        this.$viewLabel = inlineAdSlotId;
        this.$options = helpTopic;
        this.$value = helpAction;
        this.$viewState$delegate = helpAction2;
        this.$viewModel = function0;
        this.$useAmoledBlack = useAmoledBlack;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Y.m_2 composer = (Y.m_2) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only cast and null-checked through getClass; its value is never
        // used. The dialog therefore gets the stored $$changed | 1 rather than the caller's
        // number: a stored 6 becomes 7, and a stored 7 stays 7.
        AdHelperUiKt.showDecisionDialog(this.$context, this.$appColorScheme, this.$viewLabel, this.$options, this.$value, this.$viewState$delegate, this.$viewModel, this.$useAmoledBlack, composer, Y.z_2.G(this.$$changed | 1));
        return a7.B_2.a;
    }
}
