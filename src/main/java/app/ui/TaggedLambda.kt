/*
 * Packs many one-argument callbacks into a single function class: tag selects the branch in
 * invoke, and owner and target hold that branch's two captured values, cast back to concrete types
 * on each call. The branches cover insets and configuration listener setup, touch dispatch, grid
 * line measuring, saveable key tracking, ruler and child placement, key handling, link styling and
 * clipping, input session teardown, frame callback removal, focus forwarding, lifecycle-bound
 * content, regex match tracking, selection, context menus and semantics. Several effect branches
 * return a Runtime built from a small tag and the same captured pair. The values stored in owner
 * and target must match what the tag's branch expects, or its casts throw.
 */
package app.ui

import android.content.Context
import android.graphics.Rect
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.layout.b_2
import androidx.lifecycle.Lifecycle
import callbacks.CallbackLambda
import collection.SelectionTable
import editing.EditorRequest
import focus.FocusMover
import focus.FocusMoverImpl
import graphics.LayerScope
import graphics.PathHandle
import graphics.ShapeLayerScope
import grid.ItemMeasurer
import grid.ItemSpan
import grid.LineMeasurer
import grid.SpanLayout
import input.InputUtils
import input.KeyInput
import interaction.InteractionHolder
import interop.DispatchTracker
import java.util.ArrayList
import java.util.WeakHashMap
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import layout.InsetsValues
import layout.PlaceableChild
import layout.PlacementContext
import layout.RulerMeasureHost
import layout.RulerPair
import layout.RulerProvider
import layout.RulerSides
import layoutcore.PlaceChildrenLambda
import lazylayout.SaveableKeyHolder
import lazylayout.TaggedDisposable
import menu.MenuScope
import menu.MenuState
import node.NodeReference
import node.RulerPlacementScope
import observer.ViewTreeListener
import platform.ClipboardAccess
import platform.ConfigChangeCallbacks
import platform.DelegatingKeyboardController
import platform.FrameCallbackAction
import platform.FrameClock
import platform.InputServiceHolder
import platform.InputSession
import platform.KeyboardController
import platform.LifecycleComposition
import platform.LifecycleContentLambda
import platform.ResourceChangeCallbacks
import platform.TextFieldOwner
import platform.UiDispatcher
import platform.ViewFocusSearch
import platform.ViewTreeOwners
import pointer.DispatchState
import pointer.TouchInteropFilter
import runtime.ComposeStateHolder
import runtime.EffectScope
import runtime.StateValue
import saveable.StateHolder
import saveable.StateRegistry
import selection.CopyTextBlock
import selection.MenuAction
import selection.PlayerState
import selection.SelectableInfo
import selection.SelectionController
import selection.SelectionInfo
import selection.SelectionUtils
import semantics.LabeledAction
import semantics.SemanticsActions
import semantics.SemanticsConfig
import semantics.SemanticsReceiver
import semantics.SemanticsSetters
import text.AnnotatedRange
import text.AnnotatedStringBuilder
import text.LinkAnnotationItem
import text.StyledText
import text.TextLayoutInfo
import text.TextSpanRange
import text.TextSpanStyle
import textui.ContextMenuAction
import textui.LinkInteractionState
import textui.LinkScope
import textui.LinkVisibilityCheck
import textui.PathShape
import app.ui.lambdas.PlaybackMode
import app.ui.lambdas.PlaybackSession
import textui.TextKeyHelpers
import textui.TextMeasureState
import textui.TextSubstitution
import unit.PackedConstraints
import unit.PackedOffset
import viewcompat.InsetsListenerCompat
import viewcompat.ViewCompatHelper
import viewsearch.FocusIdMatcher

class TaggedLambda(
    @JvmField val tag: Int,
    @JvmField val owner: Any?,
    @JvmField val target: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Takes the view second, but it is stored in target while owner keeps the third argument.
     */
    constructor(
        tag: Int,
        view: View,
        owner: Any?,
    ) : this(tag, owner, view)

    /**
     * The first parameter is accepted but not stored, and the tag comes last in this form.
     */
    constructor(
        ignored: Any?,
        owner: Any?,
        target: Any?,
        tag: Int,
    ) : this(tag, owner, target)

    /**
     * Stores only the text field owner and the keyboard controller, and fixes the tag at 29.
     * Because no branch handles 29, invoke falls to the else branch, which sets the role and the
     * click action.
     */
    constructor(
        enabled: Boolean,
        label: String?,
        role: String?,
        description: String?,
        textFieldOwner: TextFieldOwner,
        keyboardController: KeyboardController,
    ) : this(29, textFieldOwner, keyboardController)

    override fun invoke(arg: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        when (this.tag) {
            // Installs the listeners only on the first access, which holder.accessCount tracks;
            // each call raises the count. For example, at count 0 the insets, attach and animation
            // callbacks are set and the count becomes 1, while a second call finds 1 and only
            // raises it to 2.
            0 -> {
                val effect = arg as EffectScope
                val holder = this.owner as InsetsHolder
                val view = this.target as View
                val insetsListener = holder.insetsListener
                if (holder.accessCount == 0) {
                    val registry: WeakHashMap<*, *> = ViewCompatHelper.listenerRegistry
                    InsetsListenerCompat.setOnApplyInsetsListener(view, insetsListener)
                    // Insets are re-requested only for a view that is already attached; the
                    // attach-state listener is added in either case.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(insetsListener)
                    ViewCompatHelper.setInsetsAnimationCallback(view, insetsListener)
                }
                holder.accessCount++
                return Runtime(0, holder, view)
            }

            // Only ACTION_DOWN sets the tracker state, which becomes Dispatching when the filter
            // returns true and NotDispatching otherwise. Later events are forwarded with their
            // results ignored, so this branch leaves the state as it was set at down.
            1 -> {
                val event = arg as MotionEvent
                val listenerHolder = this.target as TouchInteropFilter
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    val dragState = this.owner as DispatchTracker
                    val handled = listenerHolder.onTouchEvent.invoke(event) as Boolean
                    dragState.state = if (handled) DispatchState.Dispatching else DispatchState.NotDispatching
                } else {
                    listenerHolder.onTouchEvent.invoke(event)
                }
                return Unit
            }

            // Builds one (item id, constraints) pair per span of the requested line. Ids count up
            // from the line's first index, and each span's constraints start at the running sum of
            // the earlier span lengths. For example, first index 10 with spans 2 and 3 gives (10,
            // childConstraints(0, 2)) and (11, childConstraints(2, 3)).
            2 -> {
                val groupIndex = (arg as Number).toInt()
                val group = (this.owner as SpanLayout).lineAt(groupIndex)
                var nextId = group.firstIndex
                val ranges = group.spans
                val offsets = ArrayList<Pair<Int, PackedConstraints>>(ranges.size)
                val measureScope = this.target as LineMeasurer
                var startOffset = 0
                for (ri in 0 until ranges.size) {
                    // Only the low 32 bits of the span's packed value are kept, by Long.toInt, and
                    // they serve as the span length.
                    val duration = (ranges[ri] as ItemSpan).packedValue.toInt()
                    val id = nextId
                    val constraints = measureScope.childConstraints(startOffset, duration)
                    offsets.add(Pair(id, PackedConstraints(constraints)))
                    nextId++
                    startOffset += duration
                }
                return offsets
            }

            // Measures one item with constraints that start at offset 0 and cover the span the
            // layout reports for that index.
            3 -> {
                val index = (arg as Number).toInt()
                val measureScope = this.owner as LineMeasurer
                val positions = measureScope.spanLayout
                val slotCount = positions.slotCount
                val span = positions.spanOf(index)
                val constraints = measureScope.childConstraints(0, span)
                val measurer = this.target as ItemMeasurer
                return measurer.measure(index, 0, span, constraints, measurer.layoutProperties)
            }

            // Creates a new SaveableKeyHolder from the restored values map, the registry and the
            // state holder on each call.
            4 -> {
                val values = arg as Map<*, *>
                val registry = this.owner as StateRegistry
                return SaveableKeyHolder(registry, values, this.target as StateHolder)
            }

            // Adds the key to the holder's composed keys when the effect runs, and returns a
            // Runtime tagged 1 that carries the same holder and key.
            5 -> {
                val scope = arg as EffectScope
                val keyHolder = this.owner as SaveableKeyHolder
                val composedKeys = keyHolder.composedKeys
                val key = this.target
                composedKeys.add(key)
                return Runtime(1, keyHolder, key)
            }

            6 -> {
                val scope = arg as PlacementContext
                val block = PlaceChildrenLambda(this.target as ArrayList<*>, 0)
                // The flag is true only while the captured children are placed, and it is reset to
                // false straight after the block returns.
                scope.isPlacingChildren = true
                block.invoke(scope)
                scope.isPlacingChildren = false
                (this.owner as ComposeStateHolder).value
                return Unit
            }

            // Does nothing unless the host uses at least one ruler. Each pass invalidates
            // placement, then provides every side's current and maximum insets, and its source and
            // target insets only while that side is animating. After that, each tracked rectangle
            // state provides its four edges to the rulers of the matching side.
            7 -> {
                val measureScope = arg as RulerPlacementScope
                val layoutHelper = this.owner as RulerMeasureHost
                if (layoutHelper.state.usedRulers.count() > 0) {
                    measureScope.isActive = true
                    val coordinator = measureScope.coordinator
                    val outerCoordinator = coordinator.coordinates()
                    // the root position is still the "unset" marker value
                    if (PackedOffset.equalsPacked(measureScope.rootPosition, 9223372034707292159L)) {
                        // Runs only while the root position still holds the marker, so the root
                        // position and size are filled from the outer coordinates at most once
                        // until something resets it. The local origin is mapped to root
                        // coordinates and rounded to an integer offset.
                        measureScope.rootPosition = InputUtils.roundToIntOffset(outerCoordinator.localToRoot(0L))
                        measureScope.rootSize = outerCoordinator.sizeValue()
                    }
                    coordinator.layoutNode().placementDelegate.invalidatePlacement()
                    val size = outerCoordinator.sizeValue()
                    val scrollContainer = (this.target as RulerProvider).insetsValues
                    // The packed size keeps the width in the high 32 bits and the height in the
                    // low 32. For example, 0x00000064000000C8 gives width 100 and height 200.
                    val width = (size shr 32).toInt()
                    val height = (size and 0xFFFFFFFFL).toInt()
                    for (orientation in b_2.b) {
                        // The !! makes a missing insetsValues entry for any iterated orientation
                        // throw a NullPointerException.
                        val child = scrollContainer.get(orientation)!! as InsetsValues
                        val delegate = orientation as RulerPair
                        b_2.a(measureScope, delegate.currentRuler, child.currentInsets, width, height)
                        if (child.isAnimating.value as Boolean) {
                            b_2.a(measureScope, child.sourceRuler, child.sourceInsets, width, height)
                            b_2.a(measureScope, child.targetRuler, child.targetInsets, width, height)
                        }
                        b_2.a(measureScope, delegate.maximumRuler, child.maximumInsets, width, height)
                    }
                    if (layoutHelper.state.rulerStates.isNotEmpty()) {
                        val sets = layoutHelper.state.rulerStates
                        val cardItems = sets.content
                        val cardCount = sets.size
                        // rulerStates and rulerSides are read by the same index, so entry ci in
                        // each must belong to the same rectangle, and rulerSides must be at least
                        // as long as rulerStates.
                        for (ci in 0 until cardCount) {
                            val card: StateValue = cardItems[ci] as ComposeStateHolder
                            val side = layoutHelper.state.rulerSides.get(ci) as RulerSides
                            val square = card.value as Rect
                            measureScope.provide(side.leftRuler(), square.left)
                            measureScope.provide(side.topRuler(), square.top)
                            measureScope.provide(side.rightRuler(), square.right)
                            measureScope.provide(side.bottomRuler(), square.bottom)
                        }
                    }
                }
                return Unit
            }

            8 -> {
                val event = (arg as KeyInput).nativeEvent
                val player = this.owner as PlaybackSession
                // Consumes the event only in selection mode and only for the checked key code and
                // event type. In that case the selection is cleared by passing null and the branch
                // returns true; otherwise it returns false.
                return if (player.mode() == PlaybackMode.Selection &&
                    event.keyCode == 4 &&
                    InputUtils.keyEventType(event) == 1
                ) {
                    (this.target as PlayerState).updateSelection(null)
                    true
                } else {
                    false
                }
            }

            // Places each child that resolvePlacements returns. A child with a null offset
            // provider goes to packed offset 0; otherwise it goes to the offset its provider
            // returns at placement time. A null result places nothing.
            9 -> {
                val scope = arg as PlacementContext
                val animationSpecs = this.owner as List<*>
                val placements = TextKeyHelpers.resolvePlacements(
                    animationSpecs,
                    (this.target as TextMeasureState).placementsProvider as Function0<*>
                )
                if (placements != null) {
                    for (spec in placements) {
                        val pair = spec as Pair<*, *>
                        val key = pair.first as PlaceableChild
                        val offsetProvider = pair.second as Function0<*>?
                        val offset = if (offsetProvider != null) {
                            val packed = offsetProvider.invoke() as PackedOffset
                            packed.packedValue
                        } else {
                            0L
                        }
                        PlacementContext.placeAt(scope, key, offset)
                    }
                }
                return Unit
            }

            // Acts only for an event from a non-virtual device that supports source 513, has key
            // event type 2 and a source other than 257; any other event returns false. The four
            // direction codes return whatever moveFocus gives for directions 5, 6, 3 and 4, and
            // unmatched key codes return false.
            10 -> {
                val overlay = (arg as KeyInput).nativeEvent
                val gamepadMapper = this.owner as FocusMover
                val device = overlay.device
                return when {
                    device != null &&
                        device.supportsSource(513) &&
                        !device.isVirtual &&
                        InputUtils.keyEventType(overlay) == 2 &&
                        overlay.source != 257 -> {
                        when {
                            TextKeyHelpers.isKeyCode(19, overlay) -> (gamepadMapper as FocusMoverImpl).moveFocus(5)
                            TextKeyHelpers.isKeyCode(20, overlay) -> (gamepadMapper as FocusMoverImpl).moveFocus(6)
                            TextKeyHelpers.isKeyCode(21, overlay) -> (gamepadMapper as FocusMoverImpl).moveFocus(3)
                            TextKeyHelpers.isKeyCode(22, overlay) -> (gamepadMapper as FocusMoverImpl).moveFocus(4)
                            // Shows the keyboard only when the session has a controller, but
                            // returns true even when it has none.
                            TextKeyHelpers.isKeyCode(23, overlay) -> {
                                val controller = (this.target as PlaybackSession).keyboardController
                                if (controller != null) {
                                    (controller as DelegatingKeyboardController).show()
                                }
                                true
                            }
                            else -> false
                        }
                    }
                    else -> false
                }
            }

            // Registers nothing itself and returns a Runtime tagged 2 that carries the state
            // holder and the interaction holder.
            11 -> {
                val scope = arg as EffectScope
                val holder = this.owner as ComposeStateHolder
                val interactions = this.target as InteractionHolder
                return Runtime(2, holder, interactions)
            }

            // Builds the link's effective style from its interaction flags: bit 1 adds the focused
            // style, bit 2 the hovered style and bit 4 the pressed style. Each one is merged over
            // the non-null result before it. For example, flags 5 give base merged with focused
            // and then pressed, and hovered is skipped. With flags 0 the base style alone still
            // comes through, because every later step merges into it.
            12 -> {
                val substitution = arg as TextSubstitution
                val flags = (this.target as LinkInteractionState).interactionFlags
                val range = this.owner as TextSpanRange
                val link = range.item as LinkAnnotationItem
                val baseStyle = link.styles()?.style
                var focusedStyle = if ((flags.intValue() and 1) != 0) link.styles()?.focusedStyle else null
                if (baseStyle != null) {
                    focusedStyle = baseStyle.merge(focusedStyle)
                }
                var hoveredStyle = if ((flags.intValue() and 2) != 0) link.styles()?.hoveredStyle else null
                if (focusedStyle != null) {
                    hoveredStyle = focusedStyle.merge(hoveredStyle)
                }
                var pressedStyle: TextSpanStyle? = null
                if ((flags.intValue() and 4) != 0) {
                    pressedStyle = link.styles()?.pressedStyle
                }
                val updatedTextStyle = if (hoveredStyle != null) hoveredStyle.merge(pressedStyle) else pressedStyle

                val resultRef = kotlin.jvm.internal.v_2()
                val original = substitution.original
                val function = RangeStyler(resultRef, range, updatedTextStyle, 4)
                val innerBuilder = AnnotatedStringBuilder(original)
                val ranges = innerBuilder.ranges
                // Each range in the builder is mapped through RangeStyler and written back at the
                // same index, so the count and order of ranges stay the same. The built text then
                // replaces the substitution's styled text.
                for (i in 0 until ranges.size) {
                    val rewritten = function.invoke((ranges[i] as AnnotatedRange).toRange(Int.MIN_VALUE)) as TextSpanRange
                    ranges[i] = AnnotatedRange(rewritten.item, rewritten.start, rewritten.end, rewritten.tag)
                }
                substitution.styled = innerBuilder.build()
                return Unit
            }

            // Clips the layer to the link's text path only when the visibility check passes, a
            // layout result exists and the range clips to a non-null part of that layout.
            // Otherwise no shape or clip is set.
            13 -> {
                val arguments = arg as LayerScope
                val linkScope = this.owner as LinkScope
                val range = this.target as TextSpanRange
                var path: PathHandle? = null
                if (LinkVisibilityCheck(linkScope, 2).invoke() as Boolean) {
                    val layout = linkScope.layoutResultState.value as TextLayoutInfo?
                    if (layout != null) {
                        val paragraphs = layout.paragraphs
                        val clipped = LinkScope.clippedRange(range, layout)
                        if (clipped != null) {
                            val end = clipped.end
                            val start = clipped.start
                            path = layout.pathForRange(start, end)
                            val startBox = layout.boundingBox(start)
                            // end is treated as exclusive, so end - 1 indexes the last character
                            // of the clipped range.
                            val single = end - 1
                            val endBox = layout.boundingBox(single)
                            // When the first and last characters are on one line, x is the smaller
                            // of their left edges; otherwise x is 0. y is always the top of the
                            // first character's box.
                            val startX = if (paragraphs.lineForOffset(start) == paragraphs.lineForOffset(single)) minOf(endBox.left, startBox.left) else 0.0f
                            val top = startBox.top
                            // The raw float bits of x go into the high 32 bits and those of y into
                            // the low 32 bits of the packed offset.
                            val packedX = startX.toRawBits().toLong()
                            // flipping both sign bits negates the packed offset
                            path.translate(((0xFFFFFFFFL and top.toRawBits().toLong()) or (packedX shl 32)) xor (Long.MIN_VALUE or 0x80000000L))
                        }
                    }
                }
                var shape: PathShape? = null
                if (path != null) {
                    shape = PathShape(path)
                }
                if (shape != null) {
                    val layerScope = arguments as ShapeLayerScope
                    layerScope.setShape(shape)
                    layerScope.setClip(true)
                }
                return Unit
            }

            // Places the old entries at their stored packed offsets first, then the new entries at
            // the offset their provider returns, or at 0 when the provider is null. Either list
            // may be null and is then skipped.
            14 -> {
                val scope = arg as PlacementContext
                val oldAnimations = this.owner as List<*>?
                if (oldAnimations != null) {
                    for (entry in oldAnimations) {
                        val pair = entry as Pair<*, *>
                        val key = pair.first as PlaceableChild
                        val value = (pair.second as PackedOffset).packedValue
                        PlacementContext.placeAt(scope, key, value)
                    }
                }
                val newAnimations = this.target as List<*>?
                if (newAnimations != null) {
                    for (entry in newAnimations) {
                        val pair = entry as Pair<*, *>
                        val key = pair.first as PlaceableChild
                        val sizeProvider = pair.second as Function0<*>?
                        val size = if (sizeProvider != null) {
                            val packed = sizeProvider.invoke() as PackedOffset
                            packed.packedValue
                        } else {
                            0L
                        }
                        PlacementContext.placeAt(scope, key, size)
                    }
                }
                return Unit
            }

            // Registers the callbacks on the application context rather than on the given context.
            // Returns a Runtime tagged 4 that carries that given context and the callbacks.
            15 -> {
                val scope = arg as EffectScope
                val owner = this.owner as Context
                val applicationContext = owner.applicationContext
                val key = this.target as ConfigChangeCallbacks
                applicationContext.registerComponentCallbacks(key)
                return Runtime(4, owner, key)
            }

            // Does the same as tag 15 for resource-change callbacks, and returns a Runtime tagged
            // 5.
            16 -> {
                val scope = arg as EffectScope
                val owner = this.owner as Context
                val applicationContext = owner.applicationContext
                val key = this.target as ResourceChangeCallbacks
                applicationContext.registerComponentCallbacks(key)
                return Runtime(5, owner, key)
            }

            // Creates a new InputSession for the captured request. Its callback is a
            // CallbackLambda tagged 14 over the service holder.
            17 -> {
                val scope = arg as CoroutineScope
                val request = this.owner as EditorRequest
                val callback = CallbackLambda(this.target as InputServiceHolder, 14)
                return InputSession(request, callback)
            }

            // Holds the session lock while it marks the session disposed, releases and nulls the
            // connection of each request its reference still yields, and empties the pending list.
            // References that yield null are skipped. After the lock is released it clears the
            // service's active session and cancels its signal. The cause is not inspected, so any
            // completion, with or without an error, takes this same path.
            18 -> {
                val cause = arg as Throwable?
                val session = this.owner as InputSession
                synchronized(session.lock) {
                    session.disposed = true
                    val requests = session.pendingRequests
                    val refs = requests.content
                    val count = requests.size
                    for (i in 0 until count) {
                        val registry = (refs[i] as NodeReference).get() as InputRequest?
                        if (registry != null) {
                            val connection = registry.connection
                            if (connection != null) {
                                registry.release(connection)
                                // The connection is set to null right after release, so this loop
                                // releases each request at most once.
                                registry.connection = null
                            }
                        }
                    }
                    session.pendingRequests.clear()
                }
                val service = (this.target as InputServiceHolder).inputService
                service.activeSession.set(null)
                service.signal.cancel()
                return Unit
            }

            // Removes the frame callback from the dispatcher's list under the dispatcher lock,
            // whatever the cause.
            19 -> {
                val cause = arg as Throwable?
                val dispatcher = this.owner as UiDispatcher
                val frameCallback = this.target as FrameCallbackAction
                synchronized(dispatcher.lock) {
                    dispatcher.frameCallbacks.remove(frameCallback)
                }
                return Unit
            }

            // Unregisters the frame callback directly from the clock's choreographer; no lock is
            // taken on this path.
            20 -> {
                val cause = arg as Throwable?
                val choreographer = (this.owner as FrameClock).choreographer as Choreographer
                choreographer.removeFrameCallback(this.target as FrameCallbackAction)
                return Unit
            }

            // Searches from the view for the view with its next-focus-forward id. If nothing is
            // found and the current view is not the root, it retries from the parent, passing the
            // child it just left as previousView. It returns whether the view found is the owner
            // view. A miss at the root, or at a view whose parent is not a View, yields null,
            // which equals the owner only when the owner is null.
            21 -> {
                var currentView = arg as View
                val root = this.target as View
                val nextFocusForwardId = currentView.nextFocusForwardId
                val matcher = FocusIdMatcher(nextFocusForwardId, 2)
                var previousView: View? = null
                var found: View? = null
                while (true) {
                    val forwardedView = ViewFocusSearch.findFocusTarget(currentView, matcher, previousView)
                    if (forwardedView == null && currentView !== root) {
                        val parent = currentView.parent
                        if (parent != null && parent is View) {
                            previousView = currentView
                            currentView = parent
                            continue
                        }
                    } else {
                        found = forwardedView
                    }
                    return found === this.owner as View?
                }
            }

            // Acts only while the composition is not disposed, and always stores the new content
            // first. The first call only registers the composition as an observer of the owner's
            // lifecycle. Later calls set the content at once, wrapped in LifecycleContentLambda,
            // but only when the lifecycle is at least CREATED.
            22 -> {
                val deps = arg as ViewTreeOwners
                val content = this.target as Function2<*, *, *>
                val state = this.owner as LifecycleComposition
                if (!state.disposed) {
                    val container = deps.lifecycleOwner.lifecycle
                    state.lastContent = content
                    if (state.addedToLifecycle == null) {
                        state.addedToLifecycle = container
                        container.addObserver(state)
                    } else if (container.currentState.compareTo(Lifecycle.State.CREATED) >= 0) {
                        val original = state.original
                        val lifecycleAwareComposable = LifecycleContentLambda(state, content, 1)
                        original.setContent(ComposableLambdaBlock(1330788943, lifecycleAwareComposable, true))
                    }
                }
                return Unit
            }

            // Records in owner the start of the first match, written only while owner is still -1,
            // and in target the index just past the latest match. Every match is replaced with an
            // empty string. For example, matches at 3..5 and 9..10 leave owner at 3 and target at
            // 11.
            23 -> {
                val match = arg as MatchResult
                val tokenRange = this.owner as Ref.IntRef
                if (tokenRange.element == -1) {
                    tokenRange.element = match.range.first
                }
                (this.target as Ref.IntRef).element = match.range.last + 1
                return ""
            }

            // Collects selection ranges over the selectable's whole text, from offset 0 to the
            // length of its text.
            24 -> {
                val info = arg as SelectableInfo
                SelectionUtils.collectRanges(
                    this.owner as SelectionTable,
                    this.target as SelectionInfo,
                    info,
                    0,
                    info.layoutResult.layoutInput.styledText.text.length
                )
                return Unit
            }

            25 -> {
                val text = arg as StyledText
                val scope = this.owner as CoroutineScope
                // UNDISPATCHED starts the copy coroutine in the calling thread, where it runs
                // until its first suspension instead of being queued.
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = CopyTextBlock(this.target as ClipboardAccess, text, null)
                )
                return Unit
            }

            // The controller is updated before the captured callback receives the same selection.
            26 -> {
                val position = arg as SelectionInfo
                val state = this.owner as SelectionController
                state.onSelectionChange(position)
                val callback = this.target as Function1<Any?, Any?>
                callback.invoke(position)
                return Unit
            }

            // Adds Copy only when the controller can copy, and Select All only while not
            // everything is selected. Both items get key argument 8 and a MenuAction over the same
            // menu state and controller, distinguished by 0 and 1.
            27 -> {
                val scope = arg as MenuScope
                val gestureState = this.owner as MenuState
                val copyAction = ContextMenuAction.Copy
                val controller = this.target as SelectionController
                if (controller.canCopy()) {
                    MenuScope.addItem(scope, MenuItemKey(copyAction, 8), MenuAction(gestureState, controller, 0))
                }
                val unit = Unit
                val selectAllAction = ContextMenuAction.SelectAll
                if (!controller.isAllSelected()) {
                    MenuScope.addItem(scope, MenuItemKey(selectAllAction, 8), MenuAction(gestureState, controller, 1))
                }
                val item = listOf(unit, unit)
                return unit
            }

            28 -> {
                val scope = arg as EffectScope
                val listener = ViewTreeListener(this.target as View, this.owner as Function0<*>)
                return TaggedDisposable(listener, 6)
            }

            else -> {
                // Handles every tag not matched above, including the 29 set by the text field
                // constructor. It sets role 6 and installs an unlabeled click action that runs a
                // CallbackLambda over the text field owner and the keyboard controller.
                val receiver = arg as SemanticsReceiver
                SemanticsSetters.setRole(receiver, 6)
                val action = CallbackLambda(this.owner as TextFieldOwner, this.target as KeyboardController)
                val token = SemanticsActions.clickAction
                val labeled = LabeledAction(null, action)
                (receiver as SemanticsConfig).set(token, labeled)
                return Unit
            }
        }
    }
}
