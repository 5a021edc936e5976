/*
 * A continuation that looks up the ContinuationInterceptor in its context, wraps itself once and
 * caches the wrapper until release.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class InterceptedContinuation<in T>(
    completion: Continuation<T>?,
    private val _context: CoroutineContext?
) : BaseContinuation<T>(completion) {
    /**
     * Borrows the completion's context; if both are null, reading context throws.
     */
    constructor(completion: Continuation<T>?) : this(completion, completion?.context)

    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<T>? = null

    /**
     * The first call caches the interceptor's wrapper, or this when no interceptor exists. Later
     * calls return the cached value.
     */
    fun intercepted(): Continuation<T> =
        intercepted
                ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                        .also { intercepted = it }

    /**
     * A wrapper distinct from this goes back to the interceptor. The field then holds
     * CompletedContinuation, which later intercepted() calls return.
     */
    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }
}
