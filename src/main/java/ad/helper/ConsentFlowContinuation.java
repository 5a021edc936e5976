/*
 * Resumes ConsentManager.awaitConsentInfo. It records the delivered value, then calls that method
 * again with null for both ordinary arguments and itself as the continuation.
 */
package ad.helper;

import app.consent.ConsentManager;

import core.ResultChecks;

import coroutines.InterceptedContinuation;

import intrinsics.SuspensionState;

public final class ConsentFlowContinuation extends InterceptedContinuation {
    public Object result;
    public int label;
    public final ConsentManager owner;

    public ConsentFlowContinuation(ConsentManager owner, InterceptedContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object result;
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        result = this.owner.awaitConsentInfo(null, null, this);
        // The suspension marker passes through unwrapped so the caller keeps waiting. Any other
        // value is wrapped in ResultChecks.
        if (result == SuspensionState.COROUTINE_SUSPENDED) {
            return result;
        }
        return new ResultChecks(result);
    }
}
