package app.chime;

import U.w2_2;

import net.zalrenor.chuongchanhniem.R;

public final class LabelContent implements n7.e_2 {
    public final int variant;
    public final n7.c_2 $context;

    public LabelContent(int i, n7.c_2 function1) {
        this.variant = i;
        this.$context = function1;
    }

    @Override // n7.e_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Y.m_2 composer = (Y.m_2) obj;
                int intValue = (Integer) obj2;
                // Flags whose low two bits are 2, such as 2, 6 or 10, make z false.
                boolean z = (intValue & 3) != 2;
                Y.s_2 composerImpl = (Y.s_2) composer;
                if (composerImpl.N(intValue & 1, z)) {
                    n7.c_2 function1 = this.$context;
                    w2_2.b((String) function1.invoke(Integer.valueOf(R.string.interval)), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 131070);
                } else {
                    composerImpl.Q();
                }
                return a7.B_2.a;
            }
            default: {
                Y.m_2 composer2 = (Y.m_2) obj;
                int intValue = (Integer) obj2;
                boolean z = (intValue & 3) != 2;
                Y.s_2 composerImpl2 = (Y.s_2) composer2;
                if (composerImpl2.N(intValue & 1, z)) {
                    n7.c_2 function12 = this.$context;
                    w2_2.b((String) function12.invoke(Integer.valueOf(R.string.info)), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl2, 0, 0, 131070);
                } else {
                    composerImpl2.Q();
                }
                return a7.B_2.a;
            }
        }
    }
}
