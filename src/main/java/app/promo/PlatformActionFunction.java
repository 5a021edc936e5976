/*
 * Click callback that opens the store listing for one promo item, with its tracking target, on the
 * platform that kind selects. It returns Unit after the call.
 */
package app.promo;

import android.content.Context;

import a7.Unit;

import app.util2.ParcelHelpers;

import n7.Function0;

public final class PlatformActionFunction implements Function0 {

    public final Context context;
    public final AppPromoItem item;
    public final AppPromoTracking target;
    public final int kind;

    public PlatformActionFunction(Context context, AppPromoItem item, AppPromoTracking target, int kind) {
        this.kind = kind;
        this.context = context;
        this.item = item;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kind 0 targets PlacementResult.ANDROID. Every other kind, not only 1, targets IOS.
        switch (this.kind) {
            case 0:
                ParcelHelpers.openStoreListing(this.context, this.item, this.target, PlacementResult.ANDROID);
                break;
            default:
                ParcelHelpers.openStoreListing(this.context, this.item, this.target, PlacementResult.IOS);
                break;
        }
        return Unit.INSTANCE;
    }
}
