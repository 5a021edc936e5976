/*
 * Forwards a fixed int and a combined boolean to a two-argument callback when invoked.
 */
package app.settings2;

import functions.Function0;
import functions.Function2;
import runtime.ComposeCallbackHolder;
import lang.UnitValue;

public final class BooleanPairAction implements Function0 {
    public final Function2 action;
    public final int value;
    public final boolean enabled;
    public final ComposeCallbackHolder flow;

    public BooleanPairAction(Function2 function2, int i, boolean z, ComposeCallbackHolder composeCallbackHolder) {
        this.action = function2;
        this.value = i;
        this.enabled = z;
        this.flow = composeCallbackHolder;
    }

    @Override // functions.Function0
    public final Object invoke() {
        Integer value = Integer.valueOf(this.value);
        // The boolean is true only when the stored flag is set and the holder currently reads
        // true; for example, enabled true with the holder false sends false. Because &&
        // short-circuits, the holder is read only when enabled is true, and it must hold a
        // Boolean.
        Boolean enabled = Boolean.valueOf(this.enabled && ((Boolean) this.flow.getValue()).booleanValue());
        this.action.invoke(value, enabled);
        return UnitValue.INSTANCE;
    }
}
