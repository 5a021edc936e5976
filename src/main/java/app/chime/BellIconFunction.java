package app.chime;

import U.C0_2;
import U.W_2;
import U.Y_2;

import app.ui.widgets.WidgetsKt;
import net.zalrenor.chuongchanhniem.R;

public final class BellIconFunction implements n7.e_2 {
    public final int variant;
    public final boolean soundOn;

    public BellIconFunction(boolean z, int i) {
        this.variant = i;
        this.soundOn = z;
    }

    @Override // n7.e_2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Y.m_2 composer = (Y.m_2) obj;
        int intValue = (Integer) obj2;
        switch (i) {
            case 0: {
                // z is false only when the low two bits equal 2. For example, flags 6 give 6 & 3 =
                // 2, so z is false, while flags 7 give 3, so z is true.
                boolean z = (intValue & 3) != 2;
                Y.s_2 composerImpl = (Y.s_2) composer;
                if (composerImpl.N(intValue & 1, z)) {
                    boolean soundOn = this.soundOn;
                    C0_2.a(m8.b_2.E(soundOn ? R.drawable.ic_bell : R.drawable.ic_bell_silent, composerImpl, 0), null, null, ((W_2) composerImpl.j(Y_2.a)).a, composerImpl, 48, 4);
                } else {
                    composerImpl.Q();
                }
                return a7.B_2.a;
            }
            default: {
                boolean z = (intValue & 3) != 2;
                Y.s_2 composerImpl = (Y.s_2) composer;
                if (composerImpl.N(intValue & 1, z)) {
                    boolean z2 = this.soundOn;
                    WidgetsKt.checkBoxItem(z2, null, null, composerImpl, 48);
                } else {
                    composerImpl.Q();
                }
                return a7.B_2.a;
            }
        }
    }
}
