/*
 * Composable lambda bodies chosen by kind, written directly against the composer's group,
 * change-tracking and remembered-value calls. Kind 0 returns a cursor modifier for a text field,
 * drawing a blinking cursor only when window and session are focused, the selection is collapsed
 * and the fill color draws, and an empty modifier otherwise. Kind 1 emits one choice item as a box
 * node whose alpha and scale animate when selection changes. Any other kind ties content to an
 * animated visibility scope in a transition host and invokes a captured composable block. In each
 * branch remembered values are read in a fixed order, so reordering those reads would shift slot
 * positions.
 */
package app.ui.lambdas

import androidx.compose.animation.AnimatedVisibilityScopeImpl
import app.animation.ScopeState
import app.animation.TransitionHost
import app.animation.VisibilityScope
import app.animation.core.EasingCurves
import app.animation.core.FloatAnimator
import app.animation.core.TimedSpec
import app.animation.core.animatableOf
import app.layout.NodeOps
import app.runtime.ComposeContext
import app.runtime.ComposeContextImpl
import app.runtime.SlotDefaults
import app.runtime.blocks.ComposableBlock
import app.runtime.disposableEffect
import app.runtime.launchEffect
import app.runtime.launchKeyedEffect
import app.runtime.updateNode
import app.ui.actions.BoundAction
import app.ui.foundation.ContentDisposer
import app.ui.foundation.boxPolicy
import app.ui.graphics.SolidFill
import app.ui.material.ChoiceGroupState
import app.ui.material.ChoiceItem
import app.ui.material.ChoiceSemantics
import app.ui.material.FadeEffect
import app.ui.material.ScaleEffect
import app.ui.material.hostContent
import app.ui.modifier.AlignmentDefaults
import app.ui.modifier.EmptyModifier
import app.ui.modifier.UiModifier
import app.ui.modifier.resolveModifier
import app.ui.platform.PlatformLocals
import app.ui.platform.WindowStateImpl
import app.ui.semantics.semanticsOf
import app.ui.state.ContentStateHolder
import app.ui.text.TextSpan
import app.ui.text.cursor.CursorAnimation
import app.ui.text.input.OffsetTranslator
import app.ui.text.input.TextValue
import app.ui.util.updateCompositeHash

class ContentLambda3(
    val capture1: Any?,
    val capture2: Any?,
    val capture3: Any?,
    val capture4: Any?,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * p1 is the modifier, content or scope, p2 the composer and p3 the changed bitmask; the
     * captures are cast to the types the chosen kind needs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            val modifier = p1 as UiModifier
            val composer = p2 as ComposeContext
            (p3 as Number).toInt()
            val session = capture2 as TextFieldSession
            val fill = capture1 as SolidFill
            val value = capture3 as TextValue
            val selection = value.selection
            val context = composer as ComposeContextImpl
            // Every startGroup is closed by an endGroup on each path, so the composer's group
            // nesting stays balanced.
            context.startGroup(-84507373)
            val animationsEnabled = context.consume(PlatformLocals.animationsEnabled) as Boolean
            val enabledChanged = context.changedFlag(animationsEnabled)
            var cursorValue = context.rememberedValue()
            val empty = SlotDefaults.Empty
            // The cursor animation is rebuilt when the animations-enabled flag changes, or on
            // first composition when the slot still holds SlotDefaults.Empty.
            if (enabledChanged || cursorValue === empty) {
                cursorValue = CursorAnimation(animationsEnabled)
                context.updateRememberedValue(cursorValue)
            }
            val cursor = cursorValue as CursorAnimation
            // A fill color of 16L draws no cursor
            val hasColor = if (fill.color == 16L) 0 else 1
            val result: UiModifier
            // All four conditions must hold to draw: window focused, session focused, collapsed
            // selection and a drawing color; a selection spanning characters, for instance, takes
            // the empty branch.
            if ((context.consume(PlatformLocals.windowState) as WindowStateImpl).focused.value as Boolean &&
                session.hasFocus() && TextSpan.isCollapsed(selection) && hasColor != 0
            ) {
                // The draw and empty branches use different group keys, so switching between them
                // replaces the group rather than reusing the other branch's slots.
                context.startGroup(808460990)
                val text = value.text
                val span = TextSpan(selection)
                val cursorChanged = context.changedInstance(cursor)
                var blinkEffect = context.rememberedValue()
                if (cursorChanged || blinkEffect === empty) {
                    blinkEffect = CursorBlinkEffect(cursor, null)
                    context.updateRememberedValue(blinkEffect)
                }
                launchEffect(text, span, blinkEffect as Function2<*, *, *>, context)
                // Non-short-circuit or runs every comparison, so each one records its value and
                // the later slot reads stay in place; the drawer is rebuilt when cursor,
                // translator, value, session or fill changes.
                val drawerChanged = context.changedInstance(cursor) or
                        context.changedInstance(capture4 as OffsetTranslator) or
                        context.changed(value) or
                        context.changedInstance(session) or
                        context.changed(fill)
                val translator = capture4 as OffsetTranslator
                var drawer = context.rememberedValue()
                if (drawerChanged || drawer === empty) {
                    drawer = CursorDrawer(cursor, translator, value, session, fill, 0)
                    context.updateRememberedValue(drawer)
                }
                result = androidx.compose.ui.draw.a_2.c(modifier, drawer as Function1<*, *>)
                context.endGroup(false)
            } else {
                context.startGroup(810474750)
                context.endGroup(false)
                result = EmptyModifier
            }
            // Closes the outer group opened with key -84507373.
            context.endGroup(false)
            result
        }

        1 -> {
            val content = p1 as Function2<*, *, *>
            val composer = p2 as ComposeContext
            var changed = (p3 as Number).toInt()
            val groupState = capture4 as ChoiceGroupState
            val item = capture1 as ChoiceItem

            // When the 2 and 4 bits (mask 6) say nothing about content, the composer is asked, and
            // 4 is set if content changed, 2 if not.
            if ((changed and 6) == 0) {
                changed = changed or if ((composer as ComposeContextImpl).changedInstance(content)) 4 else 2
            }

            // Mask 0x13 keeps the 1, 2 and 16 bits; a result of 18 means content is unchanged and
            // the 1 bit is clear, so the body may be skipped when the composer is skipping.
            if ((changed and 0x13) == 18 && (composer as ComposeContextImpl).isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val isSelected = item == capture2 as ChoiceItem
                // A selected item animates over 150 after a delay of 75, an unselected one over 75
                // with no delay; e.g. selecting with entries [a, null] gives delay 0, because only
                // one entry is non-null.
                var delay = 75
                val duration: Int
                if (isSelected) {
                    duration = 150
                } else {
                    duration = 75
                }
                if (isSelected) {
                    val entries = capture3 as ArrayList<*>
                    val present = ArrayList<Any>(entries.size)
                    val size = entries.size
                    for (index in 0 until size) {
                        val entry = entries[index]
                        if (entry != null) {
                            present.add(entry)
                        }
                    }
                    if (present.size == 1) {
                        delay = 0
                    }
                } else {
                    delay = 0
                }
                val fadeEasing = EasingCurves.fadeEasing
                val fadeSpec = TimedSpec(duration, delay, fadeEasing)
                val context = composer as ComposeContextImpl
                // The select action is remembered and rebuilt only when the item or the group
                // state changes.
                val actionChanged = context.changed(item) or context.changedInstance(groupState)
                var action = context.rememberedValue()
                val empty = SlotDefaults.Empty
                if (actionChanged || action === empty) {
                    action = BoundAction(17, item, groupState)
                    context.updateRememberedValue(action)
                }
                val onSelect = action as Function0<*>
                var fadeValue = context.rememberedValue()
                val fullValue = 1.0f
                // The alpha animator is created once, starting at 0 for a selected item and at 1
                // otherwise; later selection changes rebuild only FadeEffect, not the animator.
                if (fadeValue === empty) {
                    fadeValue = animatableOf(if (!isSelected) 1.0f else 0.0f)
                    context.updateRememberedValue(fadeValue)
                }
                val fade = fadeValue as FloatAnimator
                // FadeEffect is rebuilt when the animator, selection, fade spec or select action
                // changes.
                val fadeChanged = context.changedInstance(fade) or context.changedFlag(isSelected) or
                        context.changedInstance(fadeSpec) or context.changed(onSelect)
                var fadeEffect = context.rememberedValue()
                if (fadeChanged || fadeEffect === empty) {
                    fadeEffect = FadeEffect(fade, isSelected, fadeSpec, onSelect, null)
                    context.updateRememberedValue(fadeEffect)
                }
                launchKeyedEffect(context, isSelected, fadeEffect as Function2<*, *, *>)
                val alphaState = fade.state
                val scaleEasing = EasingCurves.scaleEasing
                val scaleSpec = TimedSpec(duration, delay, scaleEasing)
                var scaleValue = context.rememberedValue()
                if (scaleValue === empty) {
                    // Scale starts at 0.8 for a selected item and at 1 otherwise; the same
                    // animated value is later used for both axes.
                    scaleValue = animatableOf(if (isSelected) 0.8f else fullValue)
                    context.updateRememberedValue(scaleValue)
                }
                val scale = scaleValue as FloatAnimator
                val scaleChanged = context.changedInstance(scale) or context.changedFlag(isSelected) or
                        context.changedInstance(scaleSpec)
                var scaleEffect = context.rememberedValue()
                if (scaleChanged || scaleEffect === empty) {
                    scaleEffect = ScaleEffect(scale, isSelected, scaleSpec, null)
                    context.updateRememberedValue(scaleEffect)
                }
                launchKeyedEffect(context, isSelected, scaleEffect as Function2<*, *, *>)
                val scaleState = scale.state
                val scaleX = (scaleState.current.value as Number).toFloat()
                val scaleY = (scaleState.current.value as Number).toFloat()
                val alpha = (alphaState.current.value as Number).toFloat()
                val layered = androidx.compose.ui.graphics.a_2.b(EmptyModifier, scaleX, scaleY, alpha,
                    0.0f, null, 131064)
                // The item's semantics are remembered and rebuilt only when the item changes.
                val itemChanged = context.changed(item)
                var semantics = context.rememberedValue()
                if (itemChanged || semantics === empty) {
                    semantics = ChoiceSemantics(item, 0)
                    context.updateRememberedValue(semantics)
                }
                val decorated = semanticsOf(layered, false, semantics as Function1<*, *>)
                val policy = boxPolicy(AlignmentDefaults.start, false)
                val hash = context.compoundKeyHash.hashCode()
                val locals = context.currentLocals()
                val resolved = resolveModifier(context, decorated)
                val factory = NodeOps.constructor
                // Creates the box node on first insertion or reuses the current one, then updates
                // policy, locals, composite hash and modifier in that order.
                context.startReusableNode()
                if (context.inserting) {
                    context.createNode(factory)
                } else {
                    context.useNode()
                }
                updateNode(context, policy, NodeOps.setPolicy)
                updateNode(context, locals, NodeOps.setLocals)
                val setHash = NodeOps.setHash
                // The hash is written only when inserting or when the stored value differs from
                // it.
                if (context.inserting || context.rememberedValue() != hash) {
                    updateCompositeHash(hash, context, hash, setHash)
                }
                updateNode(context, resolved, NodeOps.setModifier)
                // Only the 2, 4 and 8 bits of changed (mask 0xe), those for content, are passed on
                // to the hosted content.
                hostContent(changed and 0xe, content, context, true)
            }
            Unit
        }

        else -> {
            val scope = p1 as VisibilityScope
            val composer = p2 as ComposeContext
            var changed = (p3 as Number).toInt()
            val holder = capture1 as ContentStateHolder
            val host = capture3 as TransitionHost
            // Unlike kind 1, the 8 bit selects changedInstance over changed when checking the
            // scope.
            if ((changed and 6) == 0) {
                changed = changed or if (
                    if ((changed and 8) == 0) (composer as ComposeContextImpl).changed(scope)
                    else (composer as ComposeContextImpl).changedInstance(scope)
                ) 4 else 2
            }
            // shouldExecute decides from two inputs: mustRun is false only when the bits show the
            // scope unchanged with the 1 bit clear, and forced passes the 1 bit alone.
            val mustRun = (changed and 0x13) != 18
            val forced = changed and 1
            val context = composer as ComposeContextImpl
            if (context.shouldExecute(forced, mustRun)) {
                val holderChanged = context.changed(holder)
                val key = capture2
                val disposerChanged = holderChanged or context.changedInstance(key) or context.changedInstance(host)
                var disposer = context.rememberedValue()
                val empty = SlotDefaults.Empty
                // The disposer is rebuilt when holder, key or host changes, and it is handed with
                // the scope to disposableEffect.
                if (disposerChanged || disposer === empty) {
                    disposer = ContentDisposer(holder, key, host, 15)
                    context.updateRememberedValue(disposer)
                }
                disposableEffect(scope, disposer as Function1<*, *>, context)
                val entries = host.entries
                // On every execution, the scope's member a is stored under key in the host's
                // entries.
                entries.put(key, (scope as AnimatedVisibilityScopeImpl).a)
                var scopeValue = context.rememberedValue()
                // ScopeState is created once and kept in its slot, then passed with key to the
                // captured block with changed flags 0.
                if (scopeValue === empty) {
                    scopeValue = ScopeState()
                    context.updateRememberedValue(scopeValue)
                }
                val scopeState = scopeValue as ScopeState
                (capture4 as ComposableBlock).invoke(scopeState, key, context, 0)
            } else {
                context.skipToGroupEnd()
            }
            Unit
        }
    }
}
