/*
 * Continuation that SwitchingCollector's refreshEntitlement suspends on. Resuming it stores the
 * result and re-enters refreshEntitlement with this same continuation.
 */
package app.di;

import app.bell.flow.SwitchingCollector;

import app.context.Continuation;

import coroutines.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SwitchingCollector all;
    public boolean childId;

    public OwnerContinuation(SwitchingCollector all, Continuation completion) {
        super(completion);
        this.all = all;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of label marks the call as a resumption, so refreshEntitlement
        // continues from its saved state.
        this.label |= Integer.MIN_VALUE;
        return this.all.refreshEntitlement(null, this);
    }
}
