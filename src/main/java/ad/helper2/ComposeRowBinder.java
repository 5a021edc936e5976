/*
 * Holds the fourteen arguments of the consent dialog content and replays them into
 * AdHelperUiKt.showConsentDialogContent when invoked with a composer. Twelve fields are forwarded
 * as they are. The two trailing integers $with and $$changed become the call's last two arguments.
 */
package ad.helper2;

import app.ads.AdHost;

public final class ComposeRowBinder implements n7.e_2 {
    public final AdHost $context;
    public final String $label;
    public final n7.a_2 $onClick;
    public final n7.a_2 $onPrimaryAction;
    public final n7.a_2 $onSecondaryAction;
    public final n7.a_2 $onTertiaryAction;
    public final n7.a_2 $onQuaternaryAction;
    public final n7.a_2 $onQuinaryAction;
    public final n7.a_2 $onSenaryAction;
    public final k0.t_2 $item;
    public final n7.a_2 $onActionClick;
    public final String $subtitle;
    public final int $with;
    public final int $$changed;

    /**
     * Parameter order matches the order in which invoke forwards the values, which keeps the two
     * lists easy to check against each other.
     */
    public ComposeRowBinder(AdHost adHost, String label, n7.a_2 onClick, n7.a_2 onPrimaryAction, n7.a_2 onSecondaryAction, n7.a_2 onTertiaryAction, n7.a_2 onQuaternaryAction, n7.a_2 onQuinaryAction, n7.a_2 onSenaryAction, k0.t_2 item, n7.a_2 onActionClick, String subtitle, int with,
            int changed) {
        this.$context = adHost;
        this.$label = label;
        this.$onClick = onClick;
        this.$onPrimaryAction = onPrimaryAction;
        this.$onSecondaryAction = onSecondaryAction;
        this.$onTertiaryAction = onTertiaryAction;
        this.$onQuaternaryAction = onQuaternaryAction;
        this.$onQuinaryAction = onQuinaryAction;
        this.$onSenaryAction = onSenaryAction;
        this.$item = item;
        this.$onActionClick = onActionClick;
        this.$subtitle = subtitle;
        this.$with = with;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Y.m_2 composer = (Y.m_2) obj;
        ((Integer) obj2).getClass();
        // $with is ORed with 1 before Y.z_2.G, but $$changed goes through Y.z_2.G unmodified; for
        // example 2 and 2 are sent as G(3) and G(2). The caller's Integer is ignored.
        AdHelperUiKt.showConsentDialogContent(this.$context, this.$label, this.$onClick, this.$onPrimaryAction, this.$onSecondaryAction, this.$onTertiaryAction, this.$onQuaternaryAction, this.$onQuinaryAction, this.$onSenaryAction, this.$item, this.$onActionClick, this.$subtitle, composer, Y.z_2.G(this.$with | 1), Y.z_2.G(this.$$changed));
        return a7.B_2.a;
    }
}
