/*
 * Wraps one CancellableContinuation in a final field so it can be handed along as a single object.
 */
package ad.helper;

import kotlinx.coroutines.CancellableContinuation;

public final class ResultHolder {
    public final CancellableContinuation continuation;

    public ResultHolder(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }
}
