/*
 * Packs many small behaviours into one two-argument function object, picked by the integer `kind`
 * and fed by the two values bound at construction. Kind 0 shows a cached app-open ad or reports
 * why it cannot. Kind 8 releases what a removed slot held. The other kinds are composable bodies
 * that receive a composer handle and an int of change flags. Several of these bodies skip their
 * group when `shouldRun` says nothing changed. Those that emit layout nodes follow one fixed
 * order: start the node, create or reuse it, set measure policy, locals, key hash and modifier,
 * emit children, then close the node.
 */
package app.ads

import actions.BoundAction
import adviews.AdViews
import ad.helper2.ContextContent
import adviews.StateAction
import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import appopen.AppOpenCallback
import battery.BatteryViews
import batterystate.BatteryModel
import batterystate.BatteryStatus
import callbacks.CallbackContent
import choices.ChoiceViews
import common.CommonViews
import composables.ComposableContent
import composables.ComposableFactory
import composables.RemovalDispatcher
import containers.Containers
import debug.ActionContent
import debug.DebugEntry
import dev.zalrenor.android.apppromo.AppPromoActivity
import entries.EntryContent
import graphics.ArgbColor
import hosts.ContentHost
import keys.KeyHashUpdater
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.Spacers
import layout.VerticalArrangements
import logdata.LogUiState
import app.logs.LogViewModel
import logs.LogAction
import logs.LogViews
import material.Buttons
import material.ContentColorLocals
import material.DialogViews
import material.ProgressViews
import material.TextStyleLocals
import material.TextStyles
import material.TextViews
import material.ThemeColorFactory
import material.ThemeColors
import material.Themes
import net.zalrenor.chuongchanhniem.R
import node.NodeProperties
import palette.Palettes
import promo.StatusBarEffect
import resources.Strings
import runtime.ComposerHandle
import runtime.ComposerState
import runtime.NodeCallback
import runtime.ObservableState
import runtime.ObserverHolder
import runtime.RestartScope
import runtime.ReusableObserver
import runtime.RuntimeFunctions
import runtime.SlotCleanup
import runtime.SlotEditor
import runtime.Slots
import runtime.StateBox
import runtime.StateRef
import settings.SettingsViews
import sheets.SheetModel
import sheetviews.SheetViews
import states.StateContent
import theme.SystemTheme
import ui.AlignmentValues
import ui.ModifierMaterializer
import ui.ModifierRoot
import ui.UiModifier

/**
 * Function object whose `invoke` behaviour depends wholly on `kind`; `first` and `second` are
 * captured values that each branch casts to its own expected types, so a mismatched pair fails
 * with a ClassCastException on the first call rather than at construction.
 */
class ComposeContentLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?, Any?) -> Any? {

    // The second argument is not used.
    constructor(first: Any?, ignored: Int, kind: Int, second: Any?) : this(kind, first, second)

    /**
     * Every branch ends by returning Unit, either through the early return in kind 0 or the shared
     * return at the end. In kind 0, arg1 and arg2 are failure/close callbacks. In kind 8 they are
     * a slot index and the slot's content. In the remaining kinds they are the composer and its
     * change flags.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 has three outcomes: show the ad, report a missing ad with a false flag,
                // or discard a stale ad and report it with a true flag.
                val controller = first as AdController
                val activity = second as Activity
                val onClosed = arg1 as (AdResult) -> Unit
                val onFailed = arg2 as (AdResult) -> Unit
                val manager = controller.appOpenAdManager
                val ad = manager.ad
                // A missing ad reports failure without touching loadTime or the profile.
                if (ad == null) {
                    onFailed(AdResult("Ad is null or not ready", false))
                } else {
                    val profile = manager.inventoryProfile
                    // A profile that is null, or one the store no longer accepts as current, goes
                    // to the "profile changed" branch below without checking the age.
                    if (profile != null && manager.profileStore.isCurrent(profile)) {
                        val loadTime = manager.loadTime
                        // A cached ad is shown only within four hours of loading.
                        if (loadTime != null && System.currentTimeMillis() - loadTime.toLong() < 14400000L) {
                            // The callback is attached before `show`, so close and failure events
                            // from the ad reach the manager and the two lambdas.
                            ad.setFullScreenContentCallback(AppOpenCallback(manager, onClosed, onFailed, 0))
                            ad.show(activity)
                            // Returning here skips the cache-clearing lines below, which run only
                            // for an expired ad.
                            return Unit
                        }
                        // All three cached fields are cleared together, so unless something
                        // reloads the ad, the next call takes the "null or not ready" path.
                        manager.ad = null
                        manager.loadTime = null
                        manager.inventoryProfile = null
                        onFailed(AdResult("App Open ad cache expired", true))
                    } else {
                        manager.ad = null
                        manager.loadTime = null
                        manager.inventoryProfile = null
                        onFailed(AdResult("App Open inventory profile changed", true))
                    }
                }
            }
            1 -> {
                val text = first as String
                val modifier = second as UiModifier
                // Delegating branches such as this one use only arg1. They ignore the incoming
                // flags in arg2 and pass a freshly computed value instead.
                val composer = arg1 as ComposerHandle
                Labels.label(text, modifier, composer, RuntimeFunctions.updateChangedFlags(7))
            }
            2 -> {
                val slot = first as AdSlot
                val modifier = second as UiModifier
                val composer = arg1 as ComposerHandle
                AdViews.slotView(slot, modifier, composer, RuntimeFunctions.updateChangedFlags(1))
            }
            3 -> {
                val adState = first as AdState
                val actions = second as AdActions
                val composer = arg1 as ComposerHandle
                AdViews.stateView(adState, actions, composer, RuntimeFunctions.updateChangedFlags(1))
            }
            4 -> {
                val stateBox = first as StateBox
                val context = second as Context
                val composer = arg1 as ComposerHandle
                val changed = arg2 as Int
                val state = composer as ComposerState
                // The second argument is false only when the low two bits of `changed` are exactly
                // 2. For example, changed = 2 gives false, while 0, 1 and 3 give true. When
                // `shouldRun` returns false, the group is skipped.
                if (state.shouldRun(changed and 1, (changed and 3) != 2)) {
                    var onClick = state.readRemembered()
                    // The click action is built only while the remembered slot still holds the
                    // empty marker, so later passes reuse the first StateAction and its first
                    // stateBox.
                    if (onClick === Slots.EMPTY) {
                        onClick = StateAction(stateBox, 2)
                        state.writeRemembered(onClick)
                    }
                    // The button's label is a remembered composable that shows content for the
                    // captured context.
                    Buttons.textButton(
                        onClick as () -> Unit, null, false, null, null, null,
                        ComposableFactory.rememberLambda(-532077393, ContextContent(context, 0), state),
                        state, 805306374, 510,
                    )
                } else {
                    // Skipping keeps the previously emitted button unchanged.
                    state.skipGroup()
                }
            }
            5 -> {
                val entries = first as ArrayList<*>
                val onSelect = second as () -> Unit
                val composer = arg1 as ComposerHandle
                val changed = arg2 as Int
                val state = composer as ComposerState
                if (state.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // Column node holding one button per entry.
                    val policy = ColumnPolicies.columnPolicy(
                        VerticalArrangements.spacedBy(4f), AlignmentValues.START, state, 6,
                    )
                    // The hash of the composer's key is compared below with the remembered value
                    // to decide whether the node's key hash must be rewritten.
                    val keyHash = state.keyHash.hashCode()
                    val locals = state.currentLocals()
                    val modifier = ModifierMaterializer.materialize(state, ModifierRoot.EMPTY)
                    val constructor = NodeProperties.CONSTRUCTOR
                    // A node is created on first insertion and reused on later passes; the setters
                    // that follow apply in both cases.
                    state.startNode()
                    if (state.isInserting) {
                        state.createNode(constructor)
                    } else {
                        state.reuseNode()
                    }
                    RuntimeFunctions.setNodeValue(state, policy, NodeProperties.SET_MEASURE_POLICY)
                    RuntimeFunctions.setNodeValue(state, locals, NodeProperties.SET_LOCALS)
                    val setKeyHash = NodeProperties.SET_KEY_HASH
                    // The key hash is written on insertion, or when the remembered value differs
                    // from the current hash, and is otherwise left alone.
                    if (state.isInserting || state.readRemembered() != keyHash) {
                        KeyHashUpdater.update(keyHash, state, keyHash, setKeyHash)
                    }
                    RuntimeFunctions.setNodeValue(state, modifier, NodeProperties.SET_MODIFIER)
                    // The loop runs inside its own group, so an empty list still opens and closes
                    // the group and emits no buttons.
                    state.startGroup(-1186596333)
                    val size = entries.size
                    var index = 0
                    while (index < size) {
                        // Each element must be a DebugEntry or the cast throws; the index is
                        // advanced before the button is built, which does not affect the entry
                        // already read.
                        val entry = entries[index] as DebugEntry
                        index++
                        val entryModifier = androidx.compose.ui.platform.a_2.a(
                            androidx.compose.foundation.layout.d_2.d(ModifierRoot.EMPTY, 1.0f),
                            "appDebug." + entry.id,
                        )
                        // `or` is used instead of `||` so both `changed` calls always run and each
                        // records its value, even when the first already reports a change.
                        val invalid = state.changed(onSelect) or state.changed(entry)
                        var onClick = state.readRemembered()
                        if (invalid || onClick === Slots.EMPTY) {
                            // The rebuilt action binds both the selection callback and this entry,
                            // so each button reports its own entry.
                            onClick = BoundAction(5, onSelect, entry)
                            state.writeRemembered(onClick)
                        }
                        Buttons.textButton(
                            onClick as () -> Unit, entryModifier, false, null, null, null,
                            ComposableFactory.rememberLambda(-238428754, EntryContent(entry, 4), state),
                            state, 805306368, 508,
                        )
                    }
                    // The first close ends the loop group; the second, with true, ends the column
                    // node started above.
                    state.endGroup(false)
                    state.endGroup(true)
                } else {
                    state.skipGroup()
                }
            }
            6 -> {
                val activity = first as AppPromoActivity
                val apps = second as ArrayList<*>
                val composer = arg1 as ComposerHandle
                val changed = arg2 as Int
                val state = composer as ComposerState
                if (state.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // The palette and the full colour set are chosen from whether the system theme
                    // is dark. Only accent, background, text, surface and secondary-text slots
                    // take palette values; the light scheme also takes the on-accent colour.
                    val dark = SystemTheme.isDark(state)
                    val palette = Palettes.forTheme(dark)
                    val colors = if (dark) {
                        val accent = palette.accent
                        val background = palette.background
                        val text = palette.text
                        ThemeColorFactory.dark(
                            accent, background, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, background, text,
                            palette.surface, text, 0L, palette.secondaryText,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -385028, 15,
                        )
                    } else {
                        val accent = palette.accent
                        val onAccent = palette.onAccent
                        val background = palette.background
                        val text = palette.text
                        ThemeColorFactory.light(
                            accent, onAccent, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, background, text,
                            palette.surface, text, 0L, palette.secondaryText,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -385028, 15,
                        )
                    }
                    // The status-bar effect is rebuilt when the activity instance or the dark flag
                    // changes, and is otherwise reused from the slot.
                    val invalid = state.changedInstance(activity) or state.changedFlag(dark)
                    var effect = state.readRemembered()
                    if (invalid || effect === Slots.EMPTY) {
                        effect = StatusBarEffect(activity, dark, 0)
                        state.writeRemembered(effect)
                    }
                    // The effect runs as a side effect of this composition pass rather than during
                    // it.
                    RuntimeFunctions.sideEffect(effect as () -> Unit, state)
                    // The same colours are passed both to the theme and into the themed content,
                    // together with the app list and the activity.
                    Themes.apply(
                        colors, null, null,
                        ComposableFactory.rememberLambda(773403378, ThemedContent(colors, apps, activity, 2), state),
                        state, 3072, 6,
                    )
                } else {
                    state.skipGroup()
                }
            }
            7 -> {
                val colors = first as ThemeColors
                val content = second as ComposableContent
                val composer = arg1 as ComposerHandle
                val changed = arg2 as Int
                val state = composer as ComposerState
                if (state.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // Kind 7 only wraps the given content in the given colours, and skips when
                    // nothing changed.
                    Themes.apply(colors, null, null, content, state, 0, 6)
                } else {
                    state.skipGroup()
                }
            }
            8 -> {
                // Releases what a removed slot held.
                val dispatcher = first as RemovalDispatcher
                val editor = second as SlotEditor
                val slotIndex = arg1 as Int
                // Slot contents of any type other than the three checked here are left alone.
                if (arg2 is NodeCallback) {
                    // Node callbacks are not cleared here; they are queued on the dispatcher for
                    // later handling.
                    dispatcher.nodeCallbacks.add(arg2)
                } else if (arg2 is ObserverHolder) {
                    // Holders whose observer is reusable are neither cleared nor forgotten.
                    if (arg2.observer !is ReusableObserver) {
                        // The slot is cleared before the dispatcher forgets the holder or the
                        // scope is released.
                        SlotCleanup.clearSlot(editor, slotIndex, arg2)
                        dispatcher.forget(arg2)
                    }
                } else if (arg2 is RestartScope) {
                    SlotCleanup.clearSlot(editor, slotIndex, arg2)
                    arg2.release()
                }
            }
            9 -> {
                val onBack = first as () -> Unit
                val viewModel = second as LogViewModel
                val composer = arg1 as ComposerHandle
                LogViews.logScreen(onBack, viewModel, composer, RuntimeFunctions.updateChangedFlags(1))
            }
            10 -> {
                val uiState = first as ObservableState
                val viewModel = second as LogViewModel
                val composer = arg1 as ComposerHandle
                val changed = arg2 as Int
                val center = AlignmentValues.CENTER
                val state = composer as ComposerState
                if (state.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // Loading is checked before the file list, so a loading state with no files
                    // still shows the progress indicator.
                    if ((uiState.value as LogUiState).isLoading) {
                        // Each of the three branches opens its own group with a distinct key, so
                        // the loading, empty and list layouts are kept apart in the slot table.
                        state.startGroup(1650726152)
                        // Full-size box with a progress indicator.
                        val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                        val policy = BoxPolicies.boxPolicy(center, false)
                        val keyHash = state.keyHash.hashCode()
                        val locals = state.currentLocals()
                        val modifier = ModifierMaterializer.materialize(state, fill)
                        val constructor = NodeProperties.CONSTRUCTOR
                        state.startNode()
                        if (state.isInserting) {
                            state.createNode(constructor)
                        } else {
                            state.reuseNode()
                        }
                        RuntimeFunctions.setNodeValue(state, policy, NodeProperties.SET_MEASURE_POLICY)
                        RuntimeFunctions.setNodeValue(state, locals, NodeProperties.SET_LOCALS)
                        val setKeyHash = NodeProperties.SET_KEY_HASH
                        if (state.isInserting || state.readRemembered() != keyHash) {
                            KeyHashUpdater.update(keyHash, state, keyHash, setKeyHash)
                        }
                        RuntimeFunctions.setNodeValue(state, modifier, NodeProperties.SET_MODIFIER)
                        // The progress indicator is the only child of the box; the first close
                        // ends the box node and the second ends the loading group.
                        ProgressViews.circular(null, ArgbColor.FOREGROUND, 0.0f, 0L, 0, state, 48, 29)
                        state.endGroup(true)
                        state.endGroup(false)
                    } else if ((uiState.value as LogUiState).files.isEmpty()) {
                        state.startGroup(1651050970)
                        // Full-size box with a centered column: message and reload button.
                        val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                        val policy = BoxPolicies.boxPolicy(center, false)
                        val keyHash = state.keyHash.hashCode()
                        val locals = state.currentLocals()
                        val modifier = ModifierMaterializer.materialize(state, fill)
                        val constructor = NodeProperties.CONSTRUCTOR
                        state.startNode()
                        if (state.isInserting) {
                            state.createNode(constructor)
                        } else {
                            state.reuseNode()
                        }
                        val setMeasurePolicy = NodeProperties.SET_MEASURE_POLICY
                        RuntimeFunctions.setNodeValue(state, policy, setMeasurePolicy)
                        val setLocals = NodeProperties.SET_LOCALS
                        RuntimeFunctions.setNodeValue(state, locals, setLocals)
                        val setKeyHash = NodeProperties.SET_KEY_HASH
                        if (state.isInserting || state.readRemembered() != keyHash) {
                            KeyHashUpdater.update(keyHash, state, keyHash, setKeyHash)
                        }
                        val setModifier = NodeProperties.SET_MODIFIER
                        RuntimeFunctions.setNodeValue(state, modifier, setModifier)
                        // The inner column is centred horizontally and padded by 24, and holds the
                        // message, a 12-unit spacer and the reload button.
                        val horizontal = AlignmentValues.CENTER_HORIZONTALLY
                        val paddedModifier = androidx.compose.foundation.layout.a_2.k(ModifierRoot.EMPTY, 24)
                        val columnPolicy = ColumnPolicies.columnPolicy(VerticalArrangements.TOP, horizontal, state, 48)
                        val innerKeyHash = state.keyHash.hashCode()
                        val innerLocals = state.currentLocals()
                        val innerModifier = ModifierMaterializer.materialize(state, paddedModifier)
                        // The inner column reuses the same node constructor and setters as the
                        // outer box, so it follows the same create-or-reuse and key-hash rules.
                        state.startNode()
                        if (state.isInserting) {
                            state.createNode(constructor)
                        } else {
                            state.reuseNode()
                        }
                        RuntimeFunctions.setNodeValue(state, columnPolicy, setMeasurePolicy)
                        RuntimeFunctions.setNodeValue(state, innerLocals, setLocals)
                        if (state.isInserting || state.readRemembered() != innerKeyHash) {
                            KeyHashUpdater.update(innerKeyHash, state, innerKeyHash, setKeyHash)
                        }
                        RuntimeFunctions.setNodeValue(state, innerModifier, setModifier)
                        // The message takes its style from the body style of the text styles
                        // supplied by the surrounding theme.
                        TextViews.text(
                            Strings.get(state, R.string.no_log_files_found), null, ArgbColor.FOREGROUND, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null,
                            (state.consume(TextStyleLocals.LOCAL_TEXT_STYLES) as TextStyles).body,
                            state, 384, 0, 65530,
                        )
                        Spacers.spacer(state, androidx.compose.foundation.layout.d_2.e(ModifierRoot.EMPTY, 12))
                        // The reload action is rebuilt only when the view model instance changes.
                        val invalid = state.changedInstance(viewModel)
                        var onReload = state.readRemembered()
                        if (invalid || onReload === Slots.EMPTY) {
                            onReload = LogAction(viewModel, 0)
                            state.writeRemembered(onReload)
                        }
                        Buttons.button(
                            onReload as () -> Unit, null, false, null, null, null, null, null,
                            LogViews.RELOAD_CONTENT, state, 805306368, 510,
                        )
                        // The closes run from innermost to outermost: the column node, then the
                        // box node, then the empty-state group.
                        state.endGroup(true)
                        state.endGroup(true)
                        state.endGroup(false)
                    } else {
                        state.startGroup(1652278012)
                        // When files exist, the content is a remembered composable that reads the
                        // observable state itself.
                        Containers.wrap(
                            null,
                            ComposableFactory.rememberLambda(471921516, StateContent(uiState, 14), state),
                            state, 48,
                        )
                        state.endGroup(false)
                    }
                } else {
                    state.skipGroup()
                }
            }
            11 -> {
                val owner = first as androidx.lifecycle.x_2
                val callback = second as (Any?) -> Unit
                val composer = arg1 as ComposerHandle
                CommonViews.lifecycleView(owner, callback, composer, RuntimeFunctions.updateChangedFlags(7))
            }
            12 -> {
                val stateBox = first as StateBox
                val callback = second as (Any?) -> Unit
                val composer = arg1 as ComposerHandle
                val changed = arg2 as Int
                val state = composer as ComposerState
                if (state.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // As in kind 4, the action is created only on first insertion and never
                    // rebuilt; the button label is built from the captured callback.
                    var onClick = state.readRemembered()
                    if (onClick === Slots.EMPTY) {
                        onClick = StateAction(stateBox, 8)
                        state.writeRemembered(onClick)
                    }
                    Buttons.button(
                        onClick as () -> Unit, null, false, null, null, null, null, null,
                        ComposableFactory.rememberLambda(157754099, CallbackContent(1, callback), state),
                        state, 805306374, 510,
                    )
                } else {
                    state.skipGroup()
                }
            }
            13 -> {
                val items = first as List<*>
                val modifier = second as UiModifier
                val composer = arg1 as ComposerHandle
                SettingsViews.listView(items, modifier, composer, RuntimeFunctions.updateChangedFlags(1))
            }
            14 -> {
                val onDismiss = first as () -> Unit
                val context = second as Context
                val composer = arg1 as ComposerHandle
                val changed = arg2 as Int
                val state = composer as ComposerState
                if (state.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // The alert takes one remembered content built from the dismiss callback and
                    // another built from the context, on the dialog background colour.
                    val dialogColor = ArgbColor.DIALOG_BACKGROUND
                    DialogViews.alert(
                        null,
                        ComposableFactory.rememberLambda(1561279117, ActionContent(13, onDismiss), state),
                        null, null, null, 0, dialogColor, 0L, null,
                        ComposableFactory.rememberLambda(991767266, ContextContent(context, 2), state),
                        state, 806879280, 445,
                    )
                } else {
                    state.skipGroup()
                }
            }
            15 -> {
                val onConfirm = second.let { first as (Any?) -> Unit }
                // The holder is captured in the action when it is built, but only a change in
                // `onConfirm` causes a rebuild.
                val holder = second as StateRef
                val composer = arg1 as ComposerHandle
                val changed = arg2 as Int
                val state = composer as ComposerState
                if (state.shouldRun(changed and 1, (changed and 3) != 2)) {
                    val invalid = state.changed(onConfirm)
                    var onClick = state.readRemembered()
                    if (invalid || onClick === Slots.EMPTY) {
                        onClick = BoundAction(22, onConfirm, holder)
                        state.writeRemembered(onClick)
                    }
                    Buttons.textButton(
                        onClick as () -> Unit, null, false, null, null, null,
                        SettingsViews.CONFIRM_CONTENT, state, 805306368, 510,
                    )
                } else {
                    state.skipGroup()
                }
            }
            16 -> {
                val flag = first as Boolean?
                val onChange = second as (Any?) -> Unit
                val composer = arg1 as ComposerHandle
                SettingsViews.toggleView(flag, onChange, composer, RuntimeFunctions.updateChangedFlags(1))
            }
            17 -> {
                val items = first as List<*>
                val selected = second as Collection<*>
                val composer = arg1 as ComposerHandle
                ChoiceViews.choiceList(items, selected, composer, RuntimeFunctions.updateChangedFlags(1))
            }
            18 -> {
                val host = first as ContentHost
                val content = second as ComposableContent
                val composer = arg1 as ComposerHandle
                CommonViews.hostView(host, content, composer, RuntimeFunctions.updateChangedFlags(1))
            }
            19 -> {
                val model = first as SheetModel
                val onDismiss = second as () -> Unit
                val composer = arg1 as ComposerHandle
                SheetViews.sheet(model, onDismiss, composer, RuntimeFunctions.updateChangedFlags(1))
            }
            20 -> {
                val onOpen = first as () -> Unit
                val model = second as BatteryModel
                val composer = arg1 as ComposerHandle
                BatteryViews.batteryView(onOpen, model, composer, RuntimeFunctions.updateChangedFlags(1))
            }
            else -> {
                val status = first as BatteryStatus
                val onOpenSettings = second as () -> Unit
                val composer = arg1 as ComposerHandle
                val changed = arg2 as Int
                val state = composer as ComposerState
                if (state.shouldRun(changed and 1, (changed and 3) != 2)) {
                    // Column with the battery saving tips.
                    val fillWidth = androidx.compose.foundation.layout.d_2.d(ModifierRoot.EMPTY, 1.0f)
                    val policy = ColumnPolicies.columnPolicy(
                        VerticalArrangements.TOP, AlignmentValues.START, state, 0,
                    )
                    val keyHash = state.keyHash.hashCode()
                    val locals = state.currentLocals()
                    val modifier = ModifierMaterializer.materialize(state, fillWidth)
                    val constructor = NodeProperties.CONSTRUCTOR
                    state.startNode()
                    if (state.isInserting) {
                        state.createNode(constructor)
                    } else {
                        state.reuseNode()
                    }
                    RuntimeFunctions.setNodeValue(state, policy, NodeProperties.SET_MEASURE_POLICY)
                    RuntimeFunctions.setNodeValue(state, locals, NodeProperties.SET_LOCALS)
                    val setKeyHash = NodeProperties.SET_KEY_HASH
                    if (state.isInserting || state.readRemembered() != keyHash) {
                        KeyHashUpdater.update(keyHash, state, keyHash, setKeyHash)
                    }
                    RuntimeFunctions.setNodeValue(state, modifier, NodeProperties.SET_MODIFIER)
                    // Both tips use the body style and the current content colour at 85% alpha;
                    // for example, an opaque content colour yields text at 0.85 opacity.
                    val firstTip = Strings.get(state, R.string.troubleshoot_battery_saving_1)
                    val textStyles = TextStyleLocals.LOCAL_TEXT_STYLES
                    val firstStyle = (state.consume(textStyles) as TextStyles).body
                    val contentColor = ContentColorLocals.LOCAL_CONTENT_COLOR
                    TextViews.text(
                        firstTip, null,
                        ArgbColor.withAlpha(0.85f, (state.consume(contentColor) as ArgbColor).value),
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, firstStyle, state, 0, 0, 65530,
                    )
                    // A 12-unit spacer separates the two tips.
                    Spacers.spacer(state, androidx.compose.foundation.layout.d_2.e(ModifierRoot.EMPTY, 12))
                    val secondTip = Strings.get(state, R.string.troubleshoot_battery_saving_2)
                    val secondStyle = (state.consume(textStyles) as TextStyles).body
                    TextViews.text(
                        secondTip, null,
                        ArgbColor.withAlpha(0.85f, (state.consume(contentColor) as ArgbColor).value),
                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, secondStyle, state, 0, 0, 65530,
                    )
                    // Both outcomes open a group with a different key, so showing or hiding the
                    // settings button swaps one group for the other.
                    if (status.showSettingsButton) {
                        state.startGroup(-222471766)
                        // A 16-unit spacer precedes the full-width settings button.
                        Spacers.spacer(state, androidx.compose.foundation.layout.d_2.e(ModifierRoot.EMPTY, 16))
                        Buttons.button(
                            onOpenSettings, androidx.compose.foundation.layout.d_2.d(ModifierRoot.EMPTY, 1.0f),
                            false, null, null, null, null, null, BatteryViews.SETTINGS_CONTENT,
                            state, 805306416, 508,
                        )
                    } else {
                        state.startGroup(-230009292)
                    }
                    // The first close ends whichever conditional group was opened; the second,
                    // with true, ends the column node.
                    state.endGroup(false)
                    state.endGroup(true)
                } else {
                    state.skipGroup()
                }
            }
        }
        // Kinds 1 to 20 and the fallback branch all reach this return, since only kind 0's
        // shown-ad path returns early.
        return Unit
    }
}
