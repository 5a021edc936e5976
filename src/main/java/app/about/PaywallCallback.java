/*
 * Click and dismiss handler that pairs an action with a shared Boolean visibility state, with kind
 * choosing how the two combine. Every kind except 3 runs the action and also sets the state, while
 * kind 3 either hides the state or runs the action, never both.
 */
package app.about;

import Y.d0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Dialog/button interaction
public final class PaywallCallback implements Function0 {
    public final int kind;
    public final Function0 action;
    public final d0_2 visible;

    public PaywallCallback(Function0 action, d0_2 visible, int kind) {
        this.kind = kind;
        this.action = action;
        this.visible = visible;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.kind) {
            // Kind 0 runs the action and then sets the state true. Kinds 1, 2, 4 and 5 run the
            // action and then set it false.
            case 0:
                this.action.invoke();
                SettingsScreenKt.setVisible(this.visible, true);
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                SettingsScreenKt.setVisible(this.visible, false);
                return Unit.INSTANCE;
            case 2:
                this.action.invoke();
                SettingsScreenKt.setVisible(this.visible, false);
                return Unit.INSTANCE;
            case 3:
                d0_2 visibleState = this.visible;
                // Kind 3: when the state is true, it only sets it false and skips the action. When
                // false, it runs the action and leaves the state false.
                if (((Boolean) visibleState.getValue()).booleanValue()) {
                    visibleState.setValue(Boolean.FALSE);
                } else {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 4:
                this.action.invoke();
                this.visible.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                this.action.invoke();
                this.visible.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                // Kinds 6 and above set the state false before the action runs, so the action
                // already sees it false.
                this.visible.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.visible.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
