/*
 * Holds the eight long color values of a promo screen and gives the palette value semantics. Two
 * palettes are equal when all eight fields match under t_2.c. The hash mixes in every field, and
 * toString prints each field through t_2.i.
 */
package app.promo;

import hashing.HashHelper;

import helpers.BuilderHelper;

import r0.t_2;

public final class AppPromoPalette {
    public final long background;
    public final long button;
    public final long buttonText;
    public final long card;
    public final long cardOutline;
    public final long accent;
    public final long secondary;
    public final long title;

    /**
     * Parameters come in a different order from the field declarations. equals, hashCode and
     * toString all follow this constructor order, so keep all four in step when adding a color.
     */
    public AppPromoPalette(long background, long card, long title, long secondary, long accent, long button, long buttonText, long cardOutline) {
        this.background = background;
        this.card = card;
        this.title = title;
        this.secondary = secondary;
        this.accent = accent;
        this.button = button;
        this.buttonText = buttonText;
        this.cardOutline = cardOutline;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppPromoPalette)) {
            return false;
        }
        AppPromoPalette appPromoPalette = (AppPromoPalette) obj;
        // Stops at the first field that differs, checking in constructor order.
        return t_2.c(this.background, appPromoPalette.background) && t_2.c(this.card, appPromoPalette.card) && t_2.c(this.title, appPromoPalette.title) && t_2.c(this.secondary, appPromoPalette.secondary) && t_2.c(this.accent, appPromoPalette.accent) && t_2.c(this.button, appPromoPalette.button) && t_2.c(this.buttonText, appPromoPalette.buttonText) && t_2.c(this.cardOutline, appPromoPalette.cardOutline);
    }

    @Override
    public final int hashCode() {
        int seed = t_2.n;
        // Starts from the background hash times 31 and folds in card through buttonText with
        // HashHelper.combine and factor 31. It then adds cardOutline's Long hash with no final
        // multiply.
        int m = HashHelper.combine(HashHelper.combine(HashHelper.combine(HashHelper.combine(HashHelper.combine(HashHelper.combine(Long.hashCode(this.background) * 31, this.card, 31), this.title, 31), this.secondary, 31), this.accent, 31), this.button, 31), this.buttonText, 31);
        return Long.hashCode(this.cardOutline) + m;
    }

    @Override
    public final String toString() {
        String format = t_2.i(this.background);
        String format2 = t_2.i(this.card);
        String format3 = t_2.i(this.title);
        String format4 = t_2.i(this.secondary);
        String format5 = t_2.i(this.accent);
        String format6 = t_2.i(this.button);
        String format7 = t_2.i(this.buttonText);
        String format8 = t_2.i(this.cardOutline);
        // The result reads AppPromoPalette(background=…, card=…, …, cardOutline=…). A helper
        // starts the builder with the first two values and their labels. Each later call appends
        // two more values, alternating them with the next labels, and the last call closes the
        // parenthesis.
        StringBuilder builder = com.revenuecat.purchases.ui.revenuecatui.components.b_2.u("AppPromoPalette(background=", format, ", card=", format2, ", title=");
        BuilderHelper.appendPairs(builder, format3, ", secondary=", format4, ", accent=");
        BuilderHelper.appendPairs(builder, format5, ", button=", format6, ", buttonText=");
        return BuilderHelper.finishPairs(builder, format7, ", cardOutline=", format8, ")");
    }
}
