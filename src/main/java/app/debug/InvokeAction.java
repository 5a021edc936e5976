/*
 * Wraps a one-argument callback and its AppOpenSessionState as a no-argument function that returns
 * Unit.
 */
package app.debug;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Calls the given callback with the stored {@link AppOpenSessionState}. */
public final class InvokeAction implements Function0 {
    public final int kind;
    public final Function1 action;
    public final AppOpenSessionState target;

    public InvokeAction(Function1 action, AppOpenSessionState target, int kind) {
        this.kind = kind;
        this.action = action;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so kind does not change what invoke does; any kind
        // value behaves alike.
        switch (kind) {
            case 0:
            {
                this.action.invoke(this.target);
                break;
            }
            default:
            {
                this.action.invoke(this.target);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
