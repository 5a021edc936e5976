/*
 * Resumes InterstitialAdManager.loadAd. It stores the delivered value and calls loadAd again with
 * itself, so the method can read the stored result and label.
 */
package ad.helper;

import app.context.Continuation2;

import core.ResultChecks;

import coroutines.InterceptedContinuation;

import intrinsics.SuspensionState;

public final class StateContinuation extends InterceptedContinuation {
    public Object result;
    public int label;
    public final InterstitialAdManager owner;

    public StateContinuation(InterstitialAdManager owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object result;
        this.result = value;
        // Sets the sign bit of label and keeps its lower bits.
        this.label |= Integer.MIN_VALUE;
        result = this.owner.loadAd(this);
        if (result == SuspensionState.COROUTINE_SUSPENDED) {
            return result;
        }
        return new ResultChecks(result);
    }
}
