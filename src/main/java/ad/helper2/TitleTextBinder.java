/*
 * Draws either the title or the message of an AppUpdaterUiConfig as a single text element when
 * invoked with a composer. Both branches decode the Integer argument in the same way. Both read
 * the values named textStyle and color from the composer before drawing. They differ only in which
 * string is shown.
 */
package ad.helper2;

import U.F2_2;
import U.G2_2;
import U.W_2;
import U.Y_2;
import U.w2_2;

import U0.X_2;

public final class TitleTextBinder implements n7.e_2 {
    public final int $state;
    public final AppUpdaterUiConfig $text;

    public TitleTextBinder(AppUpdaterUiConfig appUpdaterUiConfig, int variant) {
        this.$state = variant;
        this.$text = appUpdaterUiConfig;
    }

    @Override
    public final Object invoke(Object composerObject, Object num) {
        switch (this.$state) {
            case 0: {
                Y.m_2 composer = (Y.m_2) composerObject;
                // The Integer is unboxed, so a null argument throws here.
                int intValue = (Integer) num;
                // Only the low two bits matter. For example, 2 gives shouldCompose false and
                // forceFlag 0, 3 gives true and 1, and 6 gives false and 0 because 6 & 3 is 2.
                boolean shouldCompose = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                Y.s_2 composerImpl = (Y.s_2) composer;
                // When N returns true the text is drawn; otherwise the branch only calls Q and
                // draws nothing.
                if (composerImpl.N(forceFlag, shouldCompose)) {
                    String str = this.$text.title;
                    X_2 textStyle = ((F2_2) composerImpl.j(G2_2.a)).k;
                    long color = ((W_2) composerImpl.j(Y_2.a)).q;
                    // The trailing integers 48, 0 and 65528 are fixed, and both variants use the
                    // same values.
                    w2_2.b(str, androidx.compose.foundation.layout.a_2.l(k0.q_2.a, 18, 16), color, 0L, null, null, 0L,
                            null, 0L, 0, false, 0, 0, null, textStyle, composerImpl, 48, 0, 65528);
                } else {
                    composerImpl.Q();
                }
                return a7.B_2.a;
            }
            default: {
                Y.m_2 composer = (Y.m_2) composerObject;
                int intValue = (Integer) num;
                boolean shouldCompose = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                Y.s_2 composerImpl = (Y.s_2) composer;
                if (composerImpl.N(forceFlag, shouldCompose)) {
                    // Same decoding and drawing as variant 0, except that message replaces title.
                    String str2 = this.$text.message;
                    X_2 textStyle = ((F2_2) composerImpl.j(G2_2.a)).k;
                    long color = ((W_2) composerImpl.j(Y_2.a)).q;
                    w2_2.b(str2, androidx.compose.foundation.layout.a_2.l(k0.q_2.a, 18, 16), color, 0L, null, null, 0L,
                            null, 0L, 0, false, 0, 0, null, textStyle, composerImpl, 48, 0, 65528);
                } else {
                    composerImpl.Q();
                }
                return a7.B_2.a;
            }
        }
    }
}
