/*
 * Runs one of two state updates, depending on the constructor. The holder constructor sets mode 0
 * and stores the int into a ComposeCallbackHolder. The FlagMap constructor sets mode 1 and flips
 * the Boolean stored under that int key.
 */
package app.settings2;

import runtime.ComposeCallbackHolder;
import state.FlagMap;
import functions.Function0;
import lang.UnitValue;

public final class SetValueAction implements Function0 {
    public final int mode;
    /**
     * Typed as Object because it holds either kind. invoke casts it according to mode, so mode and
     * target type must agree.
     */
    public final Object target;
    public final int value;

    public SetValueAction(ComposeCallbackHolder composeCallbackHolder, int i) {
        this.mode = 0;
        this.value = i;
        this.target = composeCallbackHolder;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ((ComposeCallbackHolder) this.target).setValue(this.value);
                break;
            default:
                FlagMap flagMap = (FlagMap) this.target;
                int i = this.value;
                // A missing or null entry counts as false, so the first toggle of key 3 stores
                // true and a second toggle stores false.
                Boolean bool = (Boolean) flagMap.get(i);
                boolean z = false;
                if (bool != null) {
                    z = bool.booleanValue();
                }
                flagMap.put(i, Boolean.valueOf(!z));
                break;
        }
        return UnitValue.INSTANCE;
    }

    public SetValueAction(FlagMap flagMap, int i) {
        this.mode = 1;
        this.target = flagMap;
        this.value = i;
    }
}
