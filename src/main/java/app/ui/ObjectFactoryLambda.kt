/*
 * A zero-argument function whose shared INSTANCE creates a new NavigatorNameCache on every call.
 */
package app.ui

import kotlin.jvm.internal.Lambda

class ObjectFactoryLambda(arity: Int) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): NavigatorNameCache {
        return NavigatorNameCache()
    }

    companion object {
        @JvmField
        val INSTANCE = ObjectFactoryLambda(0)
    }
}
