/*
 * Stores a title, a subtitle and a modifier, and replays them into one of two labelled-text
 * composables when invoked. The two constructors take the same values but different parameter
 * lists, and the list that is used decides the target.
 */
package ad.helper2;

import app.ui.widgets.WidgetsKt;

public final class ComposeLambdaBinder implements n7.e_2 {
    public final int $variant;
    public final k0.t_2 $style;
    public final int $$changed;
    public final String $subtitle;
    public final String $title;

    /**
     * Four-argument overload: variant 0, rendered by AdComposablesKt.labeledRow.
     */
    public ComposeLambdaBinder(String title, String subtitle, k0.t_2 style, int changed) {
        this.$variant = 0;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$style = style;
        this.$$changed = changed;
    }

    /**
     * Five-argument overload: variant 1, rendered by WidgetsKt.labeledText.
     */
    public ComposeLambdaBinder(String title, String subtitle, k0.t_2 style, int flags, int changed) {
        this.$variant = 1;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$style = style;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object num) {
        switch (this.$variant) {
            case 0: {
                Y.m_2 composer = (Y.m_2) composerObject;
                ((Integer) num).getClass();
                // $$changed is ORed with 1 before Y.z_2.G, so a stored 0 reaches labeledRow as 1.
                AdComposablesKt.labeledRow(this.$title, this.$subtitle, this.$style, composer, Y.z_2.G(this.$$changed | 1));
                break;
            }
            default: {
                Y.m_2 composer = (Y.m_2) composerObject;
                ((Integer) num).getClass();
                // This branch passes a fixed 1 through Y.z_2.G and hands the raw $$changed on as a
                // separate last argument.
                WidgetsKt.labeledText(this.$title, this.$subtitle, this.$style, composer, Y.z_2.G(1), this.$$changed);
                break;
            }
        }
        return a7.B_2.a;
    }
}
