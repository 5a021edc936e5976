package ad.helper;

import concurrency.CancellableContinuation;

/**
 * Plain holder that keeps one cancellable continuation reachable.
 */
public final class ResultHolder {
    public final CancellableContinuation continuation;

    public ResultHolder(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }
}
