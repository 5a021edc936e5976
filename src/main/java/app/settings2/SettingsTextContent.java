/*
 * A composable lambda with two variants selected by constructor. The (Function0, ListItemState,
 * String) constructor sets mode 0 and draws ClickableRow. The (String, Function0, ListItemState)
 * constructor sets mode 1 and draws ActionChip. Both calls take the changed flags first, then the
 * composer, text, state and callback, and neither branch performs a skip check here.
 */
package app.settings2;

import runtime.Composer;
import runtime.ComposeFunctions;
import k0.ListItemState;
import functions.Function0;
import functions.Function2;
import lang.UnitValue;

public final class SettingsTextContent implements Function2 {
    public final int mode;
    public final String text;
    public final Function0 onClick;
    public final ListItemState state;

    public SettingsTextContent(Function0 function0, ListItemState listItemState, String str, int i) {
        this.mode = 0;
        this.onClick = function0;
        this.state = listItemState;
        this.text = str;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Uses the fixed flags 3073 (binary 110000000001), so bit 0 is set. The chip
                // branch passes 1.
                ActivePeriodUiKt.ClickableRow(ComposeFunctions.updateChangedFlags(3073), composer, this.text, this.state, this.onClick);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                ActivePeriodUiKt.ActionChip(ComposeFunctions.updateChangedFlags(1), composer2, this.text, this.state, this.onClick);
                break;
        }
        return UnitValue.INSTANCE;
    }

    public SettingsTextContent(String str, Function0 function0, ListItemState listItemState, int i) {
        this.mode = 1;
        this.text = str;
        this.onClick = function0;
        this.state = listItemState;
    }
}
