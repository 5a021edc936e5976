/*
 * Stores the arguments for one of three composable calls and replays that call when invoked with a
 * composer and an int. The tag picks the call: 0 runs CommonUtils.panel, 1 runs
 * LayoutHelpers.itemRow, and any other value runs LayoutFunctions.layout. On each call the untyped
 * fields are cast back to the parameter types of that call, so what they hold must match the tag
 * or a ClassCastException is thrown.
 */
package app.ui

import arrangement.ArrangementSpec
import arrangement.LayoutFunctions
import arrangement.PaddingSpec
import arrangement.SpacingSpec
import helpers.LayoutHelpers
import kotlin.jvm.internal.Lambda
import lambdas.ComposableLambdaBlock
import modifier.ModifierChain
import runtime.ComposeFunctions
import runtime.ComposerScope

class ComposableLambda(
    @JvmField val content: Any?,
    @JvmField val snapshot: Any?,
    @JvmField val options: Any?,
    @JvmField val callbacks: Any?,
    @JvmField val handler: Any?,
    @JvmField val callback: Int,
    @JvmField val tag: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Fixes the tag at 1 and passes content ahead of snapshot to the primary constructor. The
     * ModifierChain therefore lands in content and the PaddingSpec in snapshot, which is the order
     * in which the tag 1 branch casts them back.
     */
    constructor(
        snapshot: PaddingSpec,
        content: ModifierChain,
        options: ArrangementSpec,
        callbacks: Function1<*, *>,
        handler: ComposableLambdaBlock,
        callback: Int,
    ) : this(content, snapshot, options, callbacks, handler, callback, 1)

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when {
            this.tag == 0 -> {
                // The second argument is only checked to be a Number and its value is dropped; the
                // flags passed on come from the captured callback field.
                val composer = arg1 as ComposerScope
                (arg2 as Number).toInt()
                CommonUtils.panel(
                    content as ModifierChain,
                    snapshot as PanelColors,
                    options as PanelStyle,
                    callbacks as PanelInsets,
                    handler as ComposableLambdaBlock,
                    composer,
                    ComposeFunctions.mergeChangedFlags(callback or 1),
                )
                return Unit
            }

            this.tag == 1 -> {
                val composer = arg1 as ComposerScope
                (arg2 as Number).toInt()
                LayoutHelpers.itemRow(
                    snapshot as PaddingSpec,
                    content as ModifierChain,
                    options as ArrangementSpec,
                    callbacks as Function1<*, *>,
                    handler as ComposableLambdaBlock,
                    composer,
                    ComposeFunctions.mergeChangedFlags(callback or 1),
                )
                return Unit
            }

            else -> {
                val composer = arg1 as ComposerScope
                (arg2 as Number).toInt()
                val padding = content as PaddingSpec
                val spacing = snapshot as SpacingSpec
                val arrangement = handler as ArrangementSpec
                // The low bit of the captured flags is forced on before merging, so a captured 6
                // is merged as 7 and a captured 7 stays 7.
                val changed = ComposeFunctions.mergeChangedFlags(callback or 1)
                LayoutFunctions.layout(
                    padding,
                    spacing,
                    options,
                    callbacks,
                    arrangement,
                    composer,
                    changed,
                )
                return Unit
            }
        }
    }
}
