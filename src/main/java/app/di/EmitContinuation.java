/*
 * Continuation that StateMappingCollector's emit suspends on. Resuming it stores the result and
 * re-enters emit with this same continuation.
 */
package app.di;

import app.ads.StateMappingCollector;

import app.context.Continuation;

import coroutines.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StateMappingCollector tapHandler;

    public EmitContinuation(StateMappingCollector tapHandler, Continuation completion) {
        super(completion);
        this.tapHandler = tapHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of label marks the call as a resumption, so emit continues from its
        // saved state.
        this.label |= Integer.MIN_VALUE;
        return this.tapHandler.emit(null, this);
    }
}
