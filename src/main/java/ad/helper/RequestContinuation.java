/*
 * Resumes NativeAdLoader.loadAd. It records the delivered value, then calls loadAd again with null
 * and 0 as ordinary arguments and itself as the continuation.
 */
package ad.helper;

import core.ResultChecks;

import coroutines.InterceptedContinuation;

import intrinsics.SuspensionState;

public final class RequestContinuation extends InterceptedContinuation {
    public Object result;
    public int label;
    public final NativeAdLoader owner;

    public RequestContinuation(NativeAdLoader owner, InterceptedContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object result;
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        result = this.owner.loadAd(null, 0, this);
        // A suspension marker is returned unwrapped; a finished value gets a ResultChecks wrapper.
        if (result == SuspensionState.COROUTINE_SUSPENDED) {
            return result;
        }
        return new ResultChecks(result);
    }
}
