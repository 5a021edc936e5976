/*
 * A composable lambda that draws one line of text in the font family taken from the app theme. The
 * weight is bold when enabled is true and normal otherwise. The body runs only when the composer's
 * skip check allows it; otherwise the group is skipped.
 */
package app.settings2;

import runtime.Composer;
import runtime.ComposerImpl;
import k0.ModifierCompanion;
import k0.ListItemState;
import functions.Function2;
import lang.UnitValue;
import ui.components.LocalAppTheme;
import ui.components.TextComposables;
import ui.components.TextStyleHolder;
import typography.FontFamily;
import fonts.FontWeightOption;

public final class SettingsFooterContent implements Function2 {
    public final boolean enabled;
    public final String text;
    /**
     * Passed to Text as its third argument, right after the text and the modifier.
     */
    public final long durationMillis;

    public SettingsFooterContent(boolean z, String str, long j) {
        this.enabled = z;
        this.text = str;
        this.durationMillis = j;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changedFlags = ((Integer) obj2).intValue();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The second argument is false only when the low two bits equal 2. For example,
        // changedFlags 2 (binary 10) gives false with bit 0 clear, so the composer may skip, while
        // low bits 0, 1 or 3 give true.
        if (composerImpl.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
            // Read from the LocalAppTheme composition local, so the font follows whichever
            // TextStyleHolder is provided above this call.
            FontFamily fontFamily = ((TextStyleHolder) composerImpl.consume(LocalAppTheme.LOCAL)).fontFamily;
            FontWeightOption fontWeight = this.enabled ? FontWeightOption.BOLD : FontWeightOption.NORMAL;
            ListItemState padded = androidx.compose.foundation.layout.a_2.l(ModifierCompanion.INSTANCE, 12, 10);
            TextComposables.Text(this.text, padded, this.durationMillis, 0L, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, fontFamily, composerImpl, 48, 0, 65496);
        } else {
            // Called when the body is skipped, so the composer moves past this lambda's group
            // without emitting the text again.
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
