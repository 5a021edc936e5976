/*
 * Captures the arguments of one CommonUtils.alignedPanel call and replays it when invoked with a
 * composer and an int, whose value is dropped. The captured snapshot flags get their low bit set
 * before ComposeFunctions.mergeChangedFlags, and offset goes through unchanged as the last
 * argument.
 */
package app.ui

import kotlin.jvm.internal.Lambda
import lambdas.ComposableLambdaBlock
import modifier.AlignmentSpec
import modifier.ModifierChain
import runtime.ComposeFunctions
import runtime.ComposerScope

class ComposableRunner(
    @JvmField val tabs: ModifierChain,
    @JvmField val tabs2: PanelColors,
    @JvmField val txt: PanelStyle,
    @JvmField val txt2: AlignmentSpec,
    @JvmField val tabs3: Int,
    @JvmField val tabs4: Int,
    @JvmField val tabs5: ComposableLambdaBlock,
    @JvmField val snapshot: Int,
    @JvmField val offset: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(arg1: Any?, arg2: Any?) {
        val composer = arg1 as ComposerScope
        (arg2 as Number).toInt()
        CommonUtils.alignedPanel(
            tabs,
            tabs2,
            txt,
            txt2,
            tabs3,
            tabs4,
            tabs5,
            composer,
            ComposeFunctions.mergeChangedFlags(snapshot or 1),
            offset,
        )
    }
}
