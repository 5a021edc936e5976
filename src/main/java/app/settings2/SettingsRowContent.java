/*
 * A composable lambda that draws a Button whose click handler is an IndexCallback built from the
 * stored index and Function1. The button's inner content comes from
 * ActivePeriodUiKt.BUTTON_CONTENT. When the composer allows skipping, nothing is drawn and the
 * group is skipped.
 */
package app.settings2;

import callbacks.IndexCallback;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import lang.UnitValue;
import runtime.Composer;
import runtime.ComposerEmpty2;
import runtime.ComposerImpl;
import ui.components.ButtonComposables;

public final class SettingsRowContent implements Function2 {
    public final Function1 content;
    public final int index;

    public SettingsRowContent(int i, Function1 function1) {
        this.content = function1;
        this.index = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changedFlags = ((Integer) obj2).intValue();
        boolean shouldRun = (changedFlags & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlags & 1, shouldRun)) {
            Function1 content = this.content;
            // The callback is remembered across recompositions. It is rebuilt only when the
            // content function or the index changes, or when nothing has been stored yet, so the
            // same click instance is kept between passes.
            boolean changed = composerImpl.changed((Object) content);
            int i = this.index;
            // Uses the non-short-circuit | so both changed checks run on every pass, which keeps
            // the composer's sequence of checks the same each time.
            boolean changed2 = changed | composerImpl.changed(i);
            Object rememberedValue = composerImpl.rememberedValue();
            // EMPTY marks a slot that has never been written, so the first pass always builds the
            // callback even when neither input reports a change.
            if (changed2 || rememberedValue == ComposerEmpty2.EMPTY) {
                rememberedValue = new IndexCallback(i, 3, content);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            ButtonComposables.Button((Function0) rememberedValue, null, false, null, null, null, ActivePeriodUiKt.BUTTON_CONTENT, composerImpl, 805306368, 510);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
