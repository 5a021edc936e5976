/*
 * Captures every argument of SettingsScreenKt.PaywallScreen: twenty-four inputs plus three int
 * words. Invoking it calls PaywallScreen again with those stored values and the composer passed
 * in.
 */
package app.about;

import app.ads.AdHost;

import Y.z_2;

import com.revenuecat.purchases.Offering;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PaywallScreenWrapper implements Function2 {
    public final boolean isDark;
    public final boolean isLoading;
    public final boolean showBanner;
    public final Offering offering;
    public final AdHost state;
    public final Function0 onBack;
    public final Function0 onClose;
    public final Function0 onPurchase;
    public final Function0 onRestore;
    public final Function0 onTerms;
    public final Function0 onPrivacy;
    public final Function0 onOpenStore;
    public final Function0 onRetry;
    public final Function0 onError;
    public final Function0 onComplete;
    public final Function0 onShare;
    public final Function0 onDismiss;
    public final Function0 onLaunch;
    public final Function0 onOpenLink;
    public final Function0 onCancel;
    public final Function0 onSelectPlan;
    public final Function0 onShowOptions;
    public final Function0 onToggle;
    public final Function0 onNavigate;
    /**
     * flagsA, flagsB and flagsC are stored exactly as received and are converted through z_2.G
     * only at each invoke, before being passed after the composer.
     */
    public final int flagsA;
    public final int flagsB;
    public final int flagsC;

    public PaywallScreenWrapper(boolean isDark, boolean isLoading, boolean showBanner, Offering offering, AdHost state, Function0 onBack, Function0 onClose, Function0 onPurchase, Function0 onRestore, Function0 onTerms, Function0 onPrivacy, Function0 onOpenStore, Function0 onRetry, Function0 onError, Function0 onComplete, Function0 onShare, Function0 onDismiss, Function0 onLaunch, Function0 onOpenLink, Function0 onCancel, Function0 onSelectPlan, Function0 onShowOptions, Function0 onToggle, Function0 onNavigate, int flagsA, int flagsB, int flagsC) {
        this.isDark = isDark;
        this.isLoading = isLoading;
        this.showBanner = showBanner;
        this.offering = offering;
        this.state = state;
        this.onBack = onBack;
        this.onClose = onClose;
        this.onPurchase = onPurchase;
        this.onRestore = onRestore;
        this.onTerms = onTerms;
        this.onPrivacy = onPrivacy;
        this.onOpenStore = onOpenStore;
        this.onRetry = onRetry;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onShare = onShare;
        this.onDismiss = onDismiss;
        this.onLaunch = onLaunch;
        this.onOpenLink = onOpenLink;
        this.onCancel = onCancel;
        this.onSelectPlan = onSelectPlan;
        this.onShowOptions = onShowOptions;
        this.onToggle = onToggle;
        this.onNavigate = onNavigate;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
        this.flagsC = flagsC;
    }

    @Override // Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Y.m_2 composer = (Y.m_2) composerArg;
        ((Integer) changedArg).getClass();
        // Only flagsA has bit 0 forced on before z_2.G. For example, a stored flagsA of 0 goes in
        // as 1, while flagsB and flagsC go in as stored.
        int changedA = z_2.G(this.flagsA | 1);
        int changedB = z_2.G(this.flagsB);
        int changedC = z_2.G(this.flagsC);
        // Argument order must match PaywallScreen exactly: twenty-four inputs, then the composer,
        // then the three converted words. Swapping two Function0 values would still compile but
        // would wire the wrong callback.
        SettingsScreenKt.PaywallScreen(this.isDark, this.isLoading, this.showBanner, this.offering, this.state, this.onBack, this.onClose, this.onPurchase, this.onRestore, this.onTerms, this.onPrivacy, this.onOpenStore, this.onRetry, this.onError, this.onComplete, this.onShare, this.onDismiss, this.onLaunch, this.onOpenLink, this.onCancel, this.onSelectPlan, this.onShowOptions, this.onToggle, this.onNavigate, composer, changedA, changedB, changedC);
        return Unit.INSTANCE;
    }
}
