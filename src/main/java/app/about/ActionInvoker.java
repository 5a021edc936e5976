/*
 * Adapts an ActionHolder into a no-argument function: invoking it runs holder.action and returns
 * Unit.
 */
package app.about;

import app.settings2.ActionHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Runs the holder's action
public final class ActionInvoker implements Function0 {
    public final int kind;
    public final ActionHolder holder;

    public ActionInvoker(ActionHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override // Function0
    public final Object invoke() {
        // Every kind value, 0 or any other, runs the same holder.action call, so kind does not
        // change the result.
        switch (this.kind) {
            case 0:
                this.holder.action.invoke();
                return Unit.INSTANCE;
            default:
                this.holder.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
