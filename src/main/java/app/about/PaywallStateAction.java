/*
 * Click actions on an AppServices view model, chosen by kind. Kinds 0 and 1 write true or false to
 * its dialogVisible field. Any other kind passes a new AppServicesCoroutine to D_2.x, together
 * with Z_2.h applied to the view model.
 */
package app.about;

import C7.m0_2;

import androidx.lifecycle.Z_2;

import app.viewmodel.AppServices;
import app.viewmodel.AppServicesCoroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import z7.D_2;

// Paywall state action
public final class PaywallStateAction implements Function0 {
    public final int kind;
    public final AppServices viewModel;

    public PaywallStateAction(AppServices viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                m0_2 stateFlow = this.viewModel.dialogVisible;
                Boolean shown = Boolean.TRUE;
                // getClass acts as a null check on dialogVisible before i is called with null and
                // the new value.
                stateFlow.getClass();
                stateFlow.i(null, shown);
                return Unit.INSTANCE;
            case 1:
                m0_2 stateFlow2 = this.viewModel.dialogVisible;
                Boolean hidden = Boolean.FALSE;
                stateFlow2.getClass();
                stateFlow2.i(null, hidden);
                return Unit.INSTANCE;
            default:
                AppServices viewModel = this.viewModel;
                // A new AppServicesCoroutine, with a null continuation, is built on every invoke.
                D_2.x(Z_2.h(viewModel), null, null, new AppServicesCoroutine(viewModel, null), 3);
                return Unit.INSTANCE;
        }
    }
}
