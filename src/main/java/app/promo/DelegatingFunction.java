/*
 * Composable callback that holds up to six arguments and a change-flags value. On invoke it passes
 * them, with the composer, to one of three renderers chosen by kind. Kind 0 draws promo content,
 * kind 1 calls g on the d_2 held in first, and any other kind draws the promo card. It returns
 * Unit in every case.
 */
package app.promo;

import Y.Composer;
import Y.z_2;

import a7.Unit;

import android.content.Context;

import app.chime.ChimeComponents;

import g0.d_2;

import k0.t_2;

import n7.Function0;
import n7.Function2;

import ui.CoroutineResultKt;

public final class DelegatingFunction implements Function2 {

    public final Object first;
    public final int flags;
    public final int kind;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * General form. The caller picks kind and must place arguments of the types that branch casts
     * to, otherwise invoke throws ClassCastException.
     */
    public DelegatingFunction(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.flags = flags;
    }

    /**
     * Kind 2 form. The first parameter is stored in second and the second in first, and invoke
     * reads them back the same way, so PromoCard receives them in the order given here.
     */
    public DelegatingFunction(String second, String first, String third, Function0 fourth, t_2 fifth, Integer sixth, int flags) {
        this.kind = 2;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.flags = flags;
    }

    /**
     * changed must be an Integer, since a null throws on getClass, but its value is not read.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        switch (this.kind) {
            case 0:
                AppPromoItem appPromoItem = (AppPromoItem) this.first;
                String text = (String) this.second;
                Context context = (Context) this.third;
                AppPromoTracking appPromoTracking = (AppPromoTracking) this.fourth;
                t_2 modifier = (t_2) this.fifth;
                AppPromoPalette appPromoPalette = (AppPromoPalette) this.sixth;
                CoroutineResultKt.promoContent(appPromoItem, text, context, appPromoTracking, modifier, appPromoPalette, (Composer) composer, z_2.updateChangedFlags(this.flags | 1));
                break;
            // This branch passes its arguments uncast and ORs 1 into the result of
            // updateChangedFlags. The other two branches OR 1 into flags before the update.
            case 1:
                ((d_2) this.first).g(this.second, this.third, this.fourth, this.fifth, this.sixth, (Composer) composer, z_2.updateChangedFlags(this.flags) | 1);
                break;
            default:
                ChimeComponents.PromoCard((String) this.second, (String) this.first, (String) this.third, (Function0) this.fourth, (t_2) this.fifth, (Integer) this.sixth, (Composer) composer, z_2.updateChangedFlags(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
