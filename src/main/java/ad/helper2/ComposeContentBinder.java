/*
 * Stores the arguments for one of two composable calls and replays the chosen one when invoked
 * with a composer. Each call needs a title and two integers. $subtitle and $content are shared
 * slots whose types depend on $variant.
 */
package ad.helper2;

import app.context.FeedbackDialog;

public final class ComposeContentBinder implements n7.e_2 {
    public final int $variant;
    public final a7.e_2 $content;
    public final int $defaultVisibility;
    public final Object $subtitle;
    public final String $title;
    public final int $visibility;

    public ComposeContentBinder(String title, Object subtitle, a7.e_2 content, int visibility, int defaultVisibility, int variant) {
        this.$variant = variant;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$content = content;
        this.$visibility = visibility;
        this.$defaultVisibility = defaultVisibility;
    }

    @Override
    public final Object invoke(Object composerObject, Object num) {
        // Variant 0 reads $subtitle as a modifier and $content as a lambda for
        // AdComposablesKt.sectionTitle. Any other variant reads them as a message String and a
        // dismiss action for FeedbackDialog.show. If the constructor stored the wrong types for
        // the variant, these casts throw ClassCastException.
        switch (this.$variant) {
            case 0: {
                k0.t_2 modifier = (k0.t_2) this.$subtitle;
                g0.d_2 lambda = (g0.d_2) this.$content;
                Y.m_2 composer = (Y.m_2) composerObject;
                ((Integer) num).getClass();
                // Both branches pass $visibility | 1 through Y.z_2.G and hand $defaultVisibility
                // on untouched as the last argument.
                AdComposablesKt.sectionTitle(this.$title, modifier, lambda, composer, Y.z_2.G(this.$visibility | 1), this.$defaultVisibility);
                break;
            }
            default: {
                String message = (String) this.$subtitle;
                n7.a_2 onDismiss = (n7.a_2) this.$content;
                Y.m_2 composer = (Y.m_2) composerObject;
                ((Integer) num).getClass();
                FeedbackDialog.show(this.$title, message, onDismiss, composer, Y.z_2.G(this.$visibility | 1), this.$defaultVisibility);
                break;
            }
        }
        return a7.B_2.a;
    }
}
