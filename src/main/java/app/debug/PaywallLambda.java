/*
 * Packs the arguments for one of four composable screens into a single two-argument function. Each
 * constructor fixes kind and fills the shared slots. invoke casts the slots back to the types that
 * its branch expects and passes the first argument on as the composer; only kind 2 reads the
 * second argument. Kinds 0, 1 and 3 forward to ConsentDebugContent, SettingsScreen and
 * FeedbackDialog.c, while kind 2 builds a paywall itself.
 */
package app.debug;

import app.ads.AdHost;

import Y.d0_2;
import Y.l_2;
import Y.m_2;
import Y.s_2;
import Y.z_2;

import app.about.SettingsScreenKt;

import kotlin.Function;
import kotlin.Unit;

import app.about.PaywallCallback;

import app.paywall.PaywallEventListener;

import k0.g_2;
import k0.t_2;

import r2.y_2;

import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.ui.revenuecatui.PaywallKt;
import com.revenuecat.purchases.ui.revenuecatui.PaywallOptions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.services.AppServices;

import app.context.FeedbackDialog;

/** Composable content of the debug, settings, paywall and feedback screens, chosen by {@code kind}. */
public final class PaywallLambda implements Function2 {
    /**
     * Each constructor sets its own value: 0, 1, 2 or 3. invoke sends any value other than 0 to 2
     * to the default branch.
     */
    public final int kind;
    /**
     * Slot names fit their contents only loosely. Each slot holds whatever the constructor
     * parameter of the same name received, e.g. kind 1 stores an AdHost in onShow and an
     * AppServices in theme.
     */
    public final Object paywallState;
    public final Object offering;
    public final Object onDismiss;
    public final Object dismissFlag;
    public final Function onPurchase;
    public final Function onRestore;
    public final Object onShow;
    public final Object theme;

    public PaywallLambda(AppDebugOverrides paywallState, Boolean offering, String onDismiss, Boolean dismissFlag,
                  Function1 onPurchase, Function1 onRestore, Function1 onShow,
                  t_2 theme, int flags) {
        this.kind = 0;
        this.paywallState = paywallState;
        this.offering = offering;
        this.onDismiss = onDismiss;
        this.dismissFlag = dismissFlag;
        this.onPurchase = onPurchase;
        this.onRestore = onRestore;
        this.onShow = onShow;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                ConsentDebugKt.ConsentDebugContent((AppDebugOverrides) this.paywallState, (Boolean) this.offering,
                        (String) this.onDismiss, (Boolean) this.dismissFlag, (Function1) this.onPurchase,
                        (Function1) this.onRestore, (Function1) this.onShow, (t_2) this.theme,
                        (m_2) first, z_2.G(9));
                break;
            case 1:
                // SettingsScreen receives dismissFlag before onDismiss. This matches the kind 1
                // constructor's parameter order, so the Function0 values arrive in the order they
                // were passed.
                SettingsScreenKt.SettingsScreen((Function0) this.paywallState, (Function0) this.offering,
                        (Function0) this.dismissFlag, (Function0) this.onDismiss, (Function0) this.onPurchase,
                        (Function0) this.onRestore, (AdHost) this.onShow, (AppServices) this.theme,
                        (m_2) first, z_2.G(1));
                break;
            case 2:
                Function0 paywallState = (Function0) this.paywallState;
                Offering offering = (Offering) this.offering;
                d0_2 callbackHolder = (d0_2) this.dismissFlag;
                Function0 onDismiss = (Function0) this.onDismiss;
                Function0 onPurchase = (Function0) this.onPurchase;
                Function0 onRestore = (Function0) this.onRestore;
                Function0 onShow = (Function0) this.onShow;
                Function0 theme = (Function0) this.theme;
                // Only this branch reads second. A null throws on unboxing, and a non-Integer
                // fails the cast.
                int intValue = ((Integer) second).intValue();
                s_2 composer = (s_2) first;
                // The check gets the low bit of intValue and whether its low two bits differ from
                // 2, e.g. 2 gives 0 and false, 3 gives 1 and true. When it returns false, nothing
                // is built and only Q runs.
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    // A true result from f, or a cached value equal to l_2.a, makes a fresh
                    // PaywallCallback that is passed to h0. Otherwise the value returned by K is
                    // reused.
                    boolean changed = composer.f(paywallState);
                    Object remembered = composer.K();
                    // Remember the dismiss callback until the dismiss request changes.
                    if (changed || remembered == l_2.a) {
                        remembered = new PaywallCallback(paywallState, callbackHolder, 5);
                        composer.h0(remembered);
                    }
                    Function0 dismissRequest = (Function0) remembered;
                    // The listener gets callbackHolder plus five of the callbacks. paywallState
                    // reaches the paywall only through the cached PaywallCallback.
                    PaywallOptions.Builder builder = new PaywallOptions.Builder(dismissRequest)
                            .setShouldDisplayDismissButton(true).setListener(new PaywallEventListener(
                            onDismiss, onPurchase, callbackHolder, onRestore, onShow,
                            theme));
                    // With a null offering setOffering is never called, so the builder keeps
                    // whatever it holds by default.
                    if (offering != null) {
                        builder.setOffering(offering);
                    }
                    PaywallKt.Paywall(builder.build(), composer, 0);
                } else {
                    composer.Q();
                }
                break;
            default:
                // Reached for kind 3 and for any other kind value. A slot whose type does not
                // match the FeedbackDialog.c parameter throws ClassCastException.
                FeedbackDialog.c((y_2) this.paywallState, (t_2) this.theme,
                        (g_2) this.offering, (Function1) this.onPurchase, (Function1) this.onRestore,
                        (Function1) this.onShow, (Function1) this.dismissFlag, (Function1) this.onDismiss,
                        (m_2) first, z_2.G(49));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 2 constructor, and the only one that takes no flags argument.
     */
    public PaywallLambda(Function0 paywallState, Offering offering, d0_2 dismissFlag,
                  Function0 onDismiss, Function0 onPurchase, Function0 onRestore, Function0 onShow,
                  Function0 theme) {
        this.kind = 2;
        this.paywallState = paywallState;
        this.offering = offering;
        this.dismissFlag = dismissFlag;
        this.onDismiss = (Object) onDismiss;
        this.onPurchase = onPurchase;
        this.onRestore = onRestore;
        this.onShow = (Object) onShow;
        this.theme = (Object) theme;
    }

    public PaywallLambda(Function0 paywallState, Function0 offering, Function0 dismissFlag, Function0 onDismiss,
                  Function0 onPurchase, Function0 onRestore, AdHost onShow, AppServices theme, int flags) {
        this.kind = 1;
        this.paywallState = paywallState;
        this.offering = offering;
        this.dismissFlag = dismissFlag;
        this.onDismiss = (Object) onDismiss;
        this.onPurchase = onPurchase;
        this.onRestore = onRestore;
        this.onShow = (Object) onShow;
        this.theme = (Object) theme;
    }

    /**
     * Fills theme before offering, but each value still lands in the slot of the same name, which
     * is what the default branch reads.
     */
    public PaywallLambda(y_2 paywallState, t_2 theme, g_2 offering,
                  Function1 onPurchase, Function1 onRestore, Function1 onShow, Function1 dismissFlag,
                  Function1 onDismiss, int flags) {
        this.kind = 3;
        this.paywallState = paywallState;
        this.theme = theme;
        this.offering = offering;
        this.onPurchase = onPurchase;
        this.onRestore = onRestore;
        this.onShow = onShow;
        this.dismissFlag = dismissFlag;
        this.onDismiss = (Object) onDismiss;
    }
}
