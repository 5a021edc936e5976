package app.chime;

import U.k1_2;

import Y.d0_2;

public final class ScaffoldContent implements n7.e_2 {
    public final int $variant;
    public final n7.e_2 $content;
    public final d0_2 $state1;
    public final n7.f_2 $topBarTitle;
    public final d0_2 $state2;
    public final d0_2 $state3;
    public final n7.c_2 $topBarActions;
    public final d0_2 $state4;
    public final d0_2 $state5;
    public final n7.c_2 $buttonLabel;

    public ScaffoldContent(int i, n7.e_2 function2, d0_2 state1, n7.f_2 function3, d0_2 state2, d0_2 state3, n7.c_2 function1, d0_2 state4, d0_2 state5, n7.c_2 function12) {
        this.$variant = i;
        this.$content = function2;
        this.$state1 = state1;
        this.$topBarTitle = function3;
        this.$state2 = state2;
        this.$state3 = state3;
        this.$topBarActions = function1;
        this.$state4 = state4;
        this.$state5 = state5;
        this.$buttonLabel = function12;
    }

    @Override // n7.e_2
    public final Object invoke(Object obj, Object obj2) {
        Y.m_2 composer = (Y.m_2) obj;
        int intValue = (Integer) obj2;
        boolean z = (intValue & 3) != 2;
        Y.s_2 composerImpl = (Y.s_2) composer;
        if (composerImpl.N(intValue & 1, z)) {
            int variant = this.$variant;
            // Uses | rather than ||, so every d/f check runs on each pass, even after one has
            // already returned true.
            boolean changed = composerImpl.d(variant);
            n7.e_2 content = this.$content;
            changed = changed | composerImpl.f(content);
            d0_2 state1 = this.$state1;
            changed = changed | composerImpl.f(state1);
            n7.f_2 topBarTitle = this.$topBarTitle;
            changed = changed | composerImpl.f(topBarTitle);
            d0_2 state2 = this.$state2;
            changed = changed | composerImpl.f(state2);
            d0_2 state3 = this.$state3;
            changed = changed | composerImpl.f(state3);
            n7.c_2 topBarActions = this.$topBarActions;
            changed = changed | composerImpl.f(topBarActions);
            d0_2 state4 = this.$state4;
            changed = changed | composerImpl.f(state4);
            changed = changed | composerImpl.f(this.$state5);
            // Reuses the remembered click action unless one of its inputs changed
            Object remembered = composerImpl.K();
            if (changed || remembered == Y.l_2.a) {
                // The arguments are reordered for StateAction. content becomes its two-argument
                // callback, topBarTitle its three-argument one and topBarActions its one-argument
                // one. $state5 lands in the Boolean slot that variants 0 and 1 read.
                StateAction action = new StateAction(variant, content, topBarTitle, topBarActions, state1, this.$state5, state2, state3, state4);
                composerImpl.h0(action);
                remembered = action;
            }
            // The stored object is cast back to n7.a_2 before being passed as the click action.
            k1_2.b((n7.a_2) remembered, null, false, null, null, null, null, null, g0.e_2.d(-2120705499, new ConfirmButtonLambda(0, this.$buttonLabel), composerImpl), composerImpl, 805306368, 510);
        } else {
            composerImpl.Q();
        }
        return a7.B_2.a;
    }
}
