/*
 * Applies a selection map to a list by calling ActivePeriodUiKt.applySelection when invoked.
 */
package app.settings2;

import java.util.List;
import state.FlagMap;
import functions.Function0;
import lang.UnitValue;

public final class ClearSelectionAction implements Function0 {
    /**
     * All three mode branches make the same call, so the mode value does not change behaviour.
     */
    public final int mode;
    public final List items;
    public final FlagMap selection;

    public ClearSelectionAction(List list, FlagMap flagMap, int i) {
        this.mode = i;
        this.items = list;
        this.selection = flagMap;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                List items = this.items;
                // The map goes first and the list second. Both are the references captured at
                // construction, so changes made to those objects before invoke are seen here.
                ActivePeriodUiKt.applySelection(this.selection, items);
                break;
            }
            case 1: {
                List items2 = this.items;
                ActivePeriodUiKt.applySelection(this.selection, items2);
                break;
            }
            default: {
                List items3 = this.items;
                ActivePeriodUiKt.applySelection(this.selection, items3);
                break;
            }
        }
        return UnitValue.INSTANCE;
    }
}
