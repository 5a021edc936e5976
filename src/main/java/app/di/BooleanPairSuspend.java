/*
 * Three-argument suspend function that takes two Booleans and a continuation and returns them as a
 * Pair. It completes on the first run and never suspends.
 */
package app.di;

import a7.Pair;
import a7.Unit;

import app.context.Continuation;

import f7.CoroutineSingletons;

import coroutines.SuspendLambda;

import n7.Function3;

import ui.CoroutineResultKt;

public final class BooleanPairSuspend extends SuspendLambda implements Function3 {

    public boolean leftValue;
    public boolean rightValue;

    public BooleanPairSuspend(int parameterCount, Continuation continuation) {
        super(parameterCount, continuation);
    }

    @Override
    public final Object invoke(Object left, Object right, Object completion) {
        // A fresh instance is made for each call, so separate calls don't share the stored
        // booleans. Both arguments must be non-null Booleans, because a null or another type
        // throws during the cast or the unboxing.
        boolean leftValueInitial = ((Boolean) left).booleanValue();
        boolean rightValueInitial = ((Boolean) right).booleanValue();
        Continuation continuation = (Continuation) completion;
        BooleanPairSuspend booleanPairSuspend = new BooleanPairSuspend(3, continuation);
        booleanPairSuspend.leftValue = leftValueInitial;
        booleanPairSuspend.rightValue = rightValueInitial;
        return booleanPairSuspend.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean left = this.leftValue;
        boolean right = this.rightValue;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result carries a failure. Otherwise the pair is built from the
        // stored fields, with left first.
        CoroutineResultKt.throwOnFailure(result);
        return new Pair(left ? Boolean.TRUE : Boolean.FALSE, right ? Boolean.TRUE : Boolean.FALSE);
    }
}
