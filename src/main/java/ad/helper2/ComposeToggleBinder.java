/*
 * Stores a checked flag and two actions for enabling and disabling, and renders one of two toggle
 * composables when invoked. Two Object slots change meaning with $variant. Variant 0 keeps an
 * AdHost and a modifier for AdHelperUiKt.showAdStatusCard. Variant 1 keeps two further actions for
 * ChimeComponents.toggleRow. Both paths pass a fixed 1 through Y.z_2.G and ignore the caller's
 * Integer.
 */
package ad.helper2;

import app.ads.AdHost;
import app.chime.ChimeComponents;

public final class ComposeToggleBinder implements n7.e_2 {
    public final int $variant;
    public final boolean $checked;
    public final n7.a_2 $onDisable;
    public final n7.a_2 $onEnable;
    public final Object $state;
    public final Object $trailingContent;

    /**
     * The host goes into $state and the modifier into $trailingContent, and both are cast back in
     * variant 0.
     */
    public ComposeToggleBinder(AdHost host, boolean checked, n7.a_2 onEnable, n7.a_2 onDisable, k0.t_2 modifier, int flags) {
        this.$variant = 0;
        this.$state = host;
        this.$checked = checked;
        this.$onEnable = onEnable;
        this.$onDisable = onDisable;
        this.$trailingContent = modifier;
    }

    /**
     * onTestClick is stored in $state and onHide in $trailingContent, and both are cast back to
     * actions in variant 1.
     */
    public ComposeToggleBinder(boolean checked, n7.a_2 onEnable, n7.a_2 onDisable, n7.a_2 onTestClick, n7.a_2 onHide, int flags) {
        this.$variant = 1;
        this.$checked = checked;
        this.$onEnable = onEnable;
        this.$onDisable = onDisable;
        this.$state = onTestClick;
        this.$trailingContent = onHide;
    }

    @Override
    public final Object invoke(Object composerObject, Object num) {
        switch (this.$variant) {
            case 0: {
                AdHost host = (AdHost) this.$state;
                k0.t_2 modifier = (k0.t_2) this.$trailingContent;
                Y.m_2 composer = (Y.m_2) composerObject;
                ((Integer) num).getClass();
                AdHelperUiKt.showAdStatusCard(host, this.$checked, this.$onEnable, this.$onDisable, modifier, composer, Y.z_2.G(1));
                break;
            }
            default: {
                n7.a_2 onTestClick = (n7.a_2) this.$state;
                n7.a_2 onHide = (n7.a_2) this.$trailingContent;
                Y.m_2 composer = (Y.m_2) composerObject;
                ((Integer) num).getClass();
                // The order is checked, enable, disable, test, hide, which differs from the field
                // order, so check it against toggleRow when editing.
                ChimeComponents.toggleRow(this.$checked, this.$onEnable, this.$onDisable, onTestClick, onHide, composer, Y.z_2.G(1));
                break;
            }
        }
        return a7.B_2.a;
    }
}
