/*
 * Composable body for the paywall, built in two layers selected by kind. Kind 0 calls n2_2.a and
 * gives it a kind 1 copy of this object carrying the same callbacks, offering and state. Kind 1
 * builds PaywallOptions whose dismiss request is a remembered PaywallCallback; that callback runs
 * onClose and sets showPaywall false. Kind 1 also attaches a PaywallEventHandler built from
 * onPurchase, showPaywall and onRestore, then renders the purchases UI Paywall.
 */
package app.about;

import U.n2_2;

import Y.d0_2;
import Y.s_2;

import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.ui.revenuecatui.PaywallKt;
import com.revenuecat.purchases.ui.revenuecatui.PaywallOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Paywall composition
public final class PaywallContent implements Function2 {
    public final int kind;
    public final Function0 onClose;
    public final Offering offering;
    public final d0_2 showPaywall;
    public final Function0 onPurchase;
    public final Function0 onRestore;

    public PaywallContent(Function0 onClose, Offering offering, d0_2 showPaywall, Function0 onPurchase, Function0 onRestore, int kind) {
        this.kind = kind;
        this.onClose = onClose;
        this.offering = offering;
        this.showPaywall = showPaywall;
        this.onPurchase = onPurchase;
        this.onRestore = onRestore;
    }

    @Override // Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Y.m_2 composer = (Y.m_2) composerArg;
                int flags = ((Integer) changedArg).intValue();
                boolean changed = false;
                // changed is false only when the low two bits of flags equal 2. For example, flags
                // 2 gives false, and flags 0, 1 or 3 give true. Bit 0 and changed go to N, and Q
                // runs instead of the body when N returns false.
                if ((flags & 3) != 2) {
                    changed = true;
                }
                s_2 composerImpl = (s_2) composer;
                if (composerImpl.N(flags & 1, changed)) {
                    n2_2.a(androidx.compose.foundation.layout.d_2.c, null, 0L, 0L, 0.0f, 0.0f, null, g0.e_2.d(-565715982, new PaywallContent(this.onClose, this.offering, this.showPaywall, this.onPurchase, this.onRestore, 1), composerImpl), composerImpl, 12582918, 126);
                } else {
                    composerImpl.Q();
                }
                return Unit.INSTANCE;
            default:
                Y.m_2 composer2 = (Y.m_2) composerArg;
                int flags2 = ((Integer) changedArg).intValue();
                boolean changed2 = false;
                if ((flags2 & 3) != 2) {
                    changed2 = true;
                }
                s_2 composerImpl2 = (s_2) composer2;
                if (composerImpl2.N(flags2 & 1, changed2)) {
                    boolean closeChanged = composerImpl2.f(this.onClose);
                    Function0 onClose = this.onClose;
                    Object remembered = composerImpl2.K();
                    // The PaywallCallback is rebuilt and stored with h0 only when f reports
                    // onClose differs or K returned Y.l_2.a. While onClose is unchanged, the same
                    // instance is reused across runs.
                    if (closeChanged || remembered == Y.l_2.a) {
                        remembered = new PaywallCallback(onClose, this.showPaywall, 1);
                        composerImpl2.h0(remembered);
                    }
                    Function0 dismissRequest = (Function0) remembered;
                    PaywallOptions.Builder builder = new PaywallOptions.Builder(dismissRequest);
                    PaywallOptions.Builder listener = builder.setListener(new PaywallEventHandler(this.onPurchase, this.showPaywall, this.onRestore));
                    Offering offering = this.offering;
                    // With a null offering, setOffering is skipped and the builder keeps whatever
                    // it already held.
                    if (offering != null) {
                        listener.setOffering(offering);
                    }
                    PaywallKt.Paywall(listener.build(), composerImpl2, 0);
                } else {
                    composerImpl2.Q();
                }
                return Unit.INSTANCE;
        }
    }
}
