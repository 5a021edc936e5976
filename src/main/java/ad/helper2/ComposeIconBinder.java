/*
 * Stores an icon resource id plus either a modifier or a click action, and draws the icon when
 * invoked with a composer. The constructor overload that was used fixes $variant and so the type
 * held in $onClick.
 */
package ad.helper2;

import app.chime.ChimeComponents;

public final class ComposeIconBinder implements n7.e_2 {
    public final int $variant;
    public final Object $onClick;
    public final int $$changed;
    public final int $iconRes;

    /**
     * Overload that selects variant 0. The modifier goes into $onClick and is cast back to a
     * modifier in invoke.
     */
    public ComposeIconBinder(int icon, k0.t_2 modifier, int flags, int changed) {
        this.$variant = 0;
        this.$iconRes = icon;
        this.$onClick = modifier;
        this.$$changed = changed;
    }

    /**
     * Overload that selects variant 1. The action goes into $onClick for
     * ChimeComponents.iconButton.
     */
    public ComposeIconBinder(int icon, int changed, n7.a_2 action) {
        this.$variant = 1;
        this.$iconRes = icon;
        this.$onClick = action;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object num) {
        switch (this.$variant) {
            case 0: {
                k0.t_2 modifier = (k0.t_2) this.$onClick;
                Y.m_2 composer = (Y.m_2) composerObject;
                ((Integer) num).getClass();
                // Variant 0 passes the fixed 49 through Y.z_2.G and gives $$changed as the final
                // argument. Variant 1 instead ORs $$changed with 1 and passes that through
                // Y.z_2.G.
                AdComposablesKt.gdprIcon(this.$iconRes, modifier, composer, Y.z_2.G(49), this.$$changed);
                break;
            }
            default: {
                n7.a_2 action = (n7.a_2) this.$onClick;
                Y.m_2 composer = (Y.m_2) composerObject;
                ((Integer) num).getClass();
                ChimeComponents.iconButton(this.$iconRes, action, composer, Y.z_2.G(this.$$changed | 1));
                break;
            }
        }
        return a7.B_2.a;
    }
}
