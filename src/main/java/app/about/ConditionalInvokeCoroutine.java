/*
 * Coroutine body that reads the shared Boolean state when it runs and invokes the action only if
 * that state is true at that moment. It finishes in a single step and returns Unit.
 */
package app.about;

import N5.u0_2;

import Y.d0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

// Invokes the action only while the visibility state is true
public final class ConditionalInvokeCoroutine extends SuspendLambda implements Function2 {
    public final Function0 action;
    public final d0_2 visible;

    public ConditionalInvokeCoroutine(Function0 action, d0_2 visible, Continuation continuation) {
        super(2, continuation);
        this.action = action;
        this.visible = visible;
    }

    @Override // SuspendLambda
    public final Continuation create(Object value, Continuation continuation) {
        // Builds a fresh instance with the same action and state, bound to the given continuation.
        // The incoming value is not used.
        return new ConditionalInvokeCoroutine(this.action, this.visible, continuation);
    }

    @Override // Function2
    public final Object invoke(Object scope, Object continuation) {
        // Casts the scope to CoroutineScope, creates a new instance through create, and runs its
        // body with Unit.
        return ((ConditionalInvokeCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        u0_2.Q(result);
        // The state is read here, not at construction, so a change made before the coroutine runs
        // is honoured.
        if (((Boolean) this.visible.getValue()).booleanValue()) {
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
