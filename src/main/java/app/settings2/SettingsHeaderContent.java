/*
 * A composable lambda with two variants picked by mode. Mode 0 draws BackgroundImage for the
 * state's photoIndex, and any other mode draws ActionButton for the state's themeColor. Both use
 * the same check: the body runs when bit 0 of the changed flags is set or the low two bits differ
 * from 2, and skipToGroupEnd is called otherwise.
 */
package app.settings2;

import runtime.Composer;
import runtime.ComposerImpl;
import k0.ModifierCompanion;
import functions.Function2;
import lang.UnitValue;

public final class SettingsHeaderContent implements Function2 {
    public final int mode;
    /**
     * Captured once at construction, so the photo or colour drawn reflects this snapshot, not
     * later states.
     */
    public final SettingsUiState state;

    public SettingsHeaderContent(SettingsUiState settingsUiState, int i) {
        this.mode = i;
        this.state = settingsUiState;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj;
                int changedFlags = ((Integer) obj2).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                    // BackgroundImage gets a modifier built with 36 and 24, null for its third
                    // argument, changed flags 48 and a last flag of 4. By contrast,
                    // SettingsDispatcher's mode 2 fills every argument.
                    SettingsScreenKt.BackgroundImage(this.state.photoIndex, androidx.compose.foundation.layout.d_2.n(ModifierCompanion.INSTANCE, 36, 24), null, composerImpl, 48, 4);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) obj;
                int changedFlags2 = ((Integer) obj2).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.shouldExecute(changedFlags2 & 1, (changedFlags2 & 3) != 2)) {
                    // ActionButton receives only the colour and zero changed flags.
                    SettingsScreenKt.ActionButton(this.state.themeColor, composerImpl2, 0);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
