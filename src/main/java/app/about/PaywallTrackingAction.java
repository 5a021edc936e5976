/*
 * Analytics callbacks for the paywall. Each invoke reads the current Offering from offeringState,
 * takes its identifier or null when the state holds none, and reports one event. Kind 0 logs a
 * PaywallViewEvent through tracker.analytics. Kinds 1 and 2, and any higher kind, call
 * trackPaywallEvent with dismissed, purchase_completed and restore_completed respectively.
 */
package app.about;

import Y.d0_2;

import app.analytics.PaywallViewEvent;
import app.viewmodel.AppServices;

import com.revenuecat.purchases.Offering;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Paywall analytics events tagged with the current offering
public final class PaywallTrackingAction implements Function0 {
    public final int kind;
    public final AppServices tracker;
    public final d0_2 offeringState;

    public PaywallTrackingAction(AppServices tracker, d0_2 offeringState, int kind) {
        this.kind = kind;
        this.tracker = tracker;
        this.offeringState = offeringState;
    }

    @Override // Function0
    public final Object invoke() {
        String identifier;
        switch (this.kind) {
            case 0:
                // The offering is read at invoke time, not when the action is built, so an
                // offering set later is still reported.
                Offering offering = (Offering) this.offeringState.getValue();
                if (offering != null) {
                    identifier = offering.getIdentifier();
                } else {
                    identifier = null;
                }
                // Both source strings are "about". A null identifier is passed through unchanged
                // when no offering is held.
                this.tracker.analytics.logEvent(new PaywallViewEvent("about", "about", identifier));
                return Unit.INSTANCE;
            case 1:
                Offering offering2 = (Offering) this.offeringState.getValue();
                if (offering2 != null) {
                    identifier = offering2.getIdentifier();
                } else {
                    identifier = null;
                }
                this.tracker.trackPaywallEvent("dismissed", identifier);
                return Unit.INSTANCE;
            case 2:
                Offering offering3 = (Offering) this.offeringState.getValue();
                if (offering3 != null) {
                    identifier = offering3.getIdentifier();
                } else {
                    identifier = null;
                }
                this.tracker.trackPaywallEvent("purchase_completed", identifier);
                return Unit.INSTANCE;
            // Any kind above 2 lands here and reports restore_completed.
            default:
                Offering offering4 = (Offering) this.offeringState.getValue();
                if (offering4 != null) {
                    identifier = offering4.getIdentifier();
                } else {
                    identifier = null;
                }
                this.tracker.trackPaywallEvent("restore_completed", identifier);
                return Unit.INSTANCE;
        }
    }
}
