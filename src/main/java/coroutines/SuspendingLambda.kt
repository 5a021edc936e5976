/*
 * Like the restricted form, but built on InterceptedContinuation, so its context's interceptor can
 * wrap it; arity comes from FunctionBase.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class SuspendingLambda(
    override val arity: Int,
    completion: Continuation<Any?>?
) : InterceptedContinuation<Any?>(completion), FunctionBase<Any?> {
    override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
