/*
 * Composable body for a time field card. Each time it runs, it draws a clickable IconComponent
 * whose content is a TimeSettingRow built from the label, shared input state, callbacks and text
 * pieces held here. The card modifier goes through three layout helpers, and the click handler is
 * a HelpHtmlAction remembered per label. A skip check lets the composer bypass the whole body and
 * close the group instead.
 */
package app.help.ui;

import shapes.DpValues;

import shapes.Painter;

import semantics.ClickableKt;

import ui.components.ColorSchemeData;

import material.IconComponent;

import ui.components.TextStyleFactory;

import runtime.Composer;

import runtime.ComposerEmpty2;

import runtime.ComposerImpl;

import base.UnitValue;

import lambdas.ComposableLambdas;

import k0.ListItemState;

import functions.ComposableLambda3;

import functions.Function0;

import functions.Function1;

import functions.Function2;

import java.time.LocalTime;

public final class TimeFieldContent implements Function2 {
    public final ListItemState modifier;
    public final String label;
    public final TimeInputState state;
    public final ComposableLambda3 onTimeChange;
    public final LocalTime initialTime;
    public final String hint;
    public final String placeholder;
    public final Function0 onDismiss;
    public final Function1 onValid;
    public final boolean is24Hour;
    public final String suffix;
    public final String prefix;

    public TimeFieldContent(
            ListItemState modifier,
            String label,
            TimeInputState state,
            ComposableLambda3 onTimeChange,
            LocalTime initialTime,
            String hint,
            String placeholder,
            Function0 onDismiss,
            Function1 onValid,
            boolean is24Hour,
            String suffix,
            String prefix
    ) {
        this.modifier = modifier;
        this.label = label;
        this.state = state;
        this.onTimeChange = onTimeChange;
        this.initialTime = initialTime;
        this.hint = hint;
        this.placeholder = placeholder;
        this.onDismiss = onDismiss;
        this.onValid = onValid;
        this.is24Hour = is24Hour;
        this.suffix = suffix;
        this.prefix = prefix;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        // When the low two bits of changed equal 2, shouldRender is false. Bit 0 goes to
        // shouldExecute separately. For example, changed 2 gives (0, false) and changed 3 gives
        // (1, true), and shouldExecute chooses from both.
        boolean shouldRender = (changed & 3) != 2;
        int forceBit = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceBit, shouldRender)) {
            Painter painter = DpValues.iconPainter(28);
            // Reads the current LocalColorScheme value. The long it holds becomes the colour
            // argument passed to draw.
            long color = ((ColorSchemeData) composerImpl.consume(TextStyleFactory.LocalColorScheme)).value;
            float elevation = 6;
            // Chains d_2.r, then d_2.d, then a_2.m over this.modifier. Each call wraps the result
            // of the one inside it, so swapping them changes the nesting.
            ListItemState sizedModifier = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.d_2.d(androidx.compose.foundation.layout.d_2.r(this.modifier,
                    0.0F, 360, 1), 0.92F), 0.0F, 16, 1);
            String label = this.label;
            // A HelpHtmlAction(label, 3) is created on first composition (the slot still holds
            // ComposerEmpty2.INSTANCE) or when the label changed. Otherwise the stored instance is
            // reused, so recompositions keep the same click handler.
            boolean labelChanged = composerImpl.changed(label);
            Object remembered = composerImpl.rememberedValue();
            if (labelChanged || remembered == ComposerEmpty2.INSTANCE) {
                remembered = new HelpHtmlAction(label, 3);
                composerImpl.updateRememberedValue(remembered);
            }
            // Makes the sized modifier clickable with false and the remembered handler. It then
            // draws with the painter from iconPainter(28), the scheme colour and the elevation
            // value, and passes the TimeSettingRow wrapped by composableLambda as the content
            // argument.
            IconComponent.draw(ClickableKt.clickable(sizedModifier, false, (Function1) remembered), painter, color, 0L, elevation, 0.0F, null,
                    ComposableLambdas.composableLambda(2000468880, new TimeSettingRow(label, this.state, this.onTimeChange, this.initialTime, this.hint, this.placeholder, this.onDismiss, this.onValid, this.is24Hour, this.suffix, this.prefix), composerImpl),
                    composerImpl, 12607488, 104);
        } else {
            // A skipped body must still close its group, which skipToGroupEnd does.
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
