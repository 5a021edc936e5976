/*
 * Composable body for the paywall screen. It calls r1_2.a with an AppDebugContent slot bound to
 * onDismiss and an AboutScreen body. AboutScreen receives the padding, tablet flag, purchase,
 * restore and link callbacks, onRetry, canClose and the showSheet state. Two further blocks
 * follow, each gated separately. When showSpinner is true, k1_2.a is called with link and
 * dismiss-all buttons and onBack. When showSheet holds true, B0.c_2.b is called with
 * PaywallDialogContent. showSheet is shared by AboutScreen, PaywallDialogContent and the
 * remembered callback that sets it false.
 */
package app.about;

import U.k1_2;
import U.r1_2;

import Y.d0_2;
import Y.s_2;

import android.content.Context;

import app.debug.AppDebugContent;
import app.updater.PaywallDialogContent;

import com.revenuecat.purchases.Offering;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import r0.t_2;

import v.z0_2;

// PaywallScreen content
public final class PaywallScreenContent implements Function2 {
    public final boolean showSpinner;
    public final Function0 onBack;
    public final Function0 onSwitchPlan;
    public final Function0 onDismiss;
    public final z0_2 paddingValues;
    public final boolean isTablet;
    public final Function0 onRestore;
    public final Function0 onPurchase;
    public final Function0 onTerms;
    public final Function0 onPrivacy;
    public final Function0 onOpenStore;
    public final d0_2 showSheet;
    public final Function0 onDismissSheet;
    public final Function0 onRetry;
    public final boolean canClose;
    public final Function0 onLinkClick;
    public final Function0 onDismissAll;
    public final Context context;
    public final Offering offering;
    public final Function0 onError;
    public final Function0 onComplete;

    public PaywallScreenContent(boolean showSpinner, Function0 onBack, Function0 onSwitchPlan, Function0 onDismiss, z0_2 paddingValues, boolean isTablet, Function0 onRestore, Function0 onPurchase, Function0 onTerms, Function0 onPrivacy, Function0 onOpenStore, d0_2 showSheet, Function0 onDismissSheet, Function0 onRetry, boolean canClose, Function0 onLinkClick, Function0 onDismissAll, Context context, Offering offering, Function0 onError, Function0 onComplete) {
        this.showSpinner = showSpinner;
        this.onBack = onBack;
        this.onSwitchPlan = onSwitchPlan;
        this.onDismiss = onDismiss;
        this.paddingValues = paddingValues;
        this.isTablet = isTablet;
        this.onRestore = onRestore;
        this.onPurchase = onPurchase;
        this.onTerms = onTerms;
        this.onPrivacy = onPrivacy;
        this.onOpenStore = onOpenStore;
        this.showSheet = showSheet;
        this.onDismissSheet = onDismissSheet;
        this.onRetry = onRetry;
        this.canClose = canClose;
        this.onLinkClick = onLinkClick;
        this.onDismissAll = onDismissAll;
        this.context = context;
        this.offering = offering;
        this.onError = onError;
        this.onComplete = onComplete;
    }

    @Override // Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Y.m_2 composer = (Y.m_2) composerArg;
        int flags = ((Integer) changedArg).intValue();
        boolean changed = false;
        // Same changed rule as PaywallContent: a flags value whose low bits are 2 yields false,
        // and any other value yields true.
        if ((flags & 3) != 2) {
            changed = true;
        }
        // When N returns false, only Q runs. Neither block below is evaluated, and Unit is still
        // returned.
        if (!((s_2) composer).N(flags & 1, changed)) {
            ((s_2) composer).Q();
        } else {
            long containerColor = t_2.l;
            Function0 onDismiss = this.onDismiss;
            r1_2.a(androidx.compose.foundation.layout.d_2.c, g0.e_2.d(77029938, new AppDebugContent(1, onDismiss), (s_2) composer), null, null, null, 0, containerColor, 0L, null, g0.e_2.d(947609095, new AboutScreen(this.paddingValues, this.isTablet, this.onRestore, this.onPurchase, this.onTerms, this.onPrivacy, this.onOpenStore, this.showSheet, this.onDismissSheet, this.onRetry, this.canClose), (s_2) composer), (s_2) composer, 806879286, 444);
            // Each branch calls W with its own key, and the single p(false) after the if follows
            // whichever branch ran. Both blocks use 1514175020 for their empty branch.
            if (this.showSpinner) {
                s_2 composerImpl = (s_2) composer;
                composerImpl.W(1532540691);
                g0.d_2 confirmButton = g0.e_2.d(-1283302781, new AppDebugContent(2, this.onLinkClick), composerImpl);
                g0.d_2 dismissButton = g0.e_2.d(300663685, new AppDebugContent(3, this.onDismissAll), composerImpl);
                Function0 onBack = this.onBack;
                // paywallPrice and paywallBadge fill the slots this call names title and text, and
                // onBack is its first argument.
                g0.d_2 title = PaywallComposables.paywallPrice;
                g0.d_2 text = PaywallComposables.paywallBadge;
                k1_2.a(onBack, confirmButton, null, dismissButton, null, title, text, null, 0L, 0L, 0L, 0L, 0.0f, null, composerImpl, 1772592, 0, 16276);
            } else {
                ((s_2) composer).W(1514175020);
            }
            ((s_2) composer).p(false);
            d0_2 showSheet = this.showSheet;
            // showSheet is read during composition, so the block appears or disappears as its
            // value changes. The kind 2 PaywallCallback built below runs onSwitchPlan and then
            // sets showSheet false.
            if (((Boolean) showSheet.getValue()).booleanValue()) {
                s_2 composerImpl2 = (s_2) composer;
                composerImpl2.W(1533239183);
                Function0 onSwitchPlan = this.onSwitchPlan;
                boolean switchChanged = composerImpl2.f(onSwitchPlan);
                Object remembered = composerImpl2.K();
                // The callback is rebuilt and stored with h0 only when f reports onSwitchPlan
                // changed or K returned Y.l_2.a. While onSwitchPlan is unchanged, the same
                // instance is kept.
                if (switchChanged || remembered == Y.l_2.a) {
                    remembered = new PaywallCallback(onSwitchPlan, showSheet, 2);
                    composerImpl2.h0(remembered);
                }
                Function0 onDismissRequest = (Function0) remembered;
                Context context = this.context;
                Function0 onError = this.onError;
                Offering offering = this.offering;
                d0_2 sheetState = this.showSheet;
                Function0 onComplete = this.onComplete;
                // PaywallDialogContent receives onSwitchPlan and the same showSheet state,
                // alongside the context, offering and the error and completion callbacks.
                B0.c_2.b(onDismissRequest, new m1.r_2(false, false, false, false, 39), g0.e_2.d(2078946029, new PaywallDialogContent(context, onSwitchPlan, offering, sheetState, onError, onComplete), composerImpl2), composerImpl2, 432);
            } else {
                ((s_2) composer).W(1514175020);
            }
            ((s_2) composer).p(false);
        }
        return Unit.INSTANCE;
    }
}
