/*
 * Resumes AppBridge.initializeAds. It records the delivered value, then calls initializeAds again
 * with null as the ordinary argument and itself as the continuation.
 */
package ad.helper;

import app.bridge.AppBridge;

import core.ResultChecks;

import coroutines.InterceptedContinuation;

import intrinsics.SuspensionState;

public final class ConsentRequestContinuation extends InterceptedContinuation {
    public Object result;
    public int label;
    public final AppBridge owner;

    public ConsentRequestContinuation(AppBridge owner, InterceptedContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object result;
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        // A suspension marker is returned as is; anything else is wrapped in ResultChecks.
        result = this.owner.initializeAds(null, this);
        if (result == SuspensionState.COROUTINE_SUSPENDED) {
            return result;
        }
        return new ResultChecks(result);
    }
}
