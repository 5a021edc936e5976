/*
 * Two callbacks on a captured field state, chosen by kind: kind 0 takes an EffectScope and returns
 * a DisposeCallback, and any other kind takes a PointerOffset and calls handleTap.
 */
package app.ui.lambdas

import app.runtime.EffectScope
import app.ui.effects.DisposeCallback
import app.ui.geometry.PointerOffset
import app.ui.text.field.FieldState

class ActionLambda1(
    val capture1: FieldState,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            p1 as EffectScope
            DisposeCallback(capture1, 3)
        }
        else -> {
            (p1 as PointerOffset).packed
            capture1.handleTap()
            Unit
        }
    }
}
