package app.chime;

import U.C0_2;

import app.settings2.SettingsScreenKt;

public final class TextContent implements n7.e_2 {
    public final int variant;
    public final int $stringResId;

    public TextContent(int i) {
        this.variant = 0;
        this.$stringResId = i;
    }

    @Override // n7.e_2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Y.m_2 composer = (Y.m_2) obj;
        Integer integer = (Integer) obj2;
        switch (variant) {
            case 0: {
                int intValue = integer;
                boolean z = (intValue & 3) != 2;
                Y.s_2 composerImpl = (Y.s_2) composer;
                if (composerImpl.N(intValue & 1, z)) {
                    w0.b_2 painter = m8.b_2.E(this.$stringResId, composerImpl, 0);
                    long color = r0.t_2.f;
                    C0_2.a(painter, null, androidx.compose.foundation.layout.d_2.m(k0.q_2.a, 24), color, composerImpl, 3504, 0);
                } else {
                    composerImpl.Q();
                }
                return a7.B_2.a;
            }
            default: {
                // This branch ignores the incoming flags and passes Y.z_2.G(1) instead.
                int changed = Y.z_2.G(1);
                SettingsScreenKt.ActionButton(this.$stringResId, composer, changed);
                return a7.B_2.a;
            }
        }
    }

    public TextContent(int i, int i9) {
        this.variant = 1;
        this.$stringResId = i;
    }
}
