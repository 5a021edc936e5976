/*
 * A single two-argument function object stands in for many screen and dialog bodies. It stores
 * four untyped slots plus a kind, and invoke casts the slots to what that kind expects. Kinds 0,
 * 1, 3, 6, 7, 9, 11 and the fallback pass the slots on to a screen function, with cs cast to Y.m_2
 * and a constant last argument. Kinds 2, 4, 5, 8 and 12 read chg as an Int and build their content
 * on cs as Y.s_2, guarded by N. Kind 10 differs: it takes start and end time strings and turns
 * pending day choices into one period or a batch split at midnight. The secondary constructors
 * only reorder arguments into the slots or fix the kind, so a constructor paired with the wrong
 * kind is caught only by the casts at call time.
 */
package app.promo

import actions.StateActionLambda
import actionsheet.ActionSheetKt
import actionsheet.ActionSheetState
import activeperiod.ActivePeriodRowActions
import app.settings2.ActivePeriodUiKt
import activeperiod.PeriodShortcut
import activeperiod.SelectDaysLambda
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import config.SelectionConfig
import content.StateContentLambda
import dialogs.TextDialogKt
import app.logs.LogViewModel
import net.zalrenor.chuongchanhniem.R
import options.Option
import promoui.PromoUiKt
import scaffold.ScreenScaffoldKt
import schedule.ActivePeriod
import schedule.ActivePeriodBatchUpdate
import schedule.ActivePeriodEntry
import screenmodel.ScreenModel
import screens.ScreenActions
import app.ads.ScreenContentLambda
import screens.ScreenOptions
import screens.ScreenState
import selection.SelectionItemLambda
import selection.SelectionListKt
import selection.SelectionModel
import selection.SelectionState
import support.SupportActionLambda
import support.SupportButtonLabels
import topbar.TopBarLambda

/**
 * first through fourth hold values whose meaning depends on kind. kind selects the branch of
 * invoke, and any value outside 0 to 12 falls to the PromoScreen branch.
 */
class ComposeScreenLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : (Any?, Any?) -> Unit {

    /**
     * The trailing ignored Int is dropped. The slots keep their positional order, and only third
     * is typed, as k0.t_2.
     */
    constructor(first: Any?, second: Any?, third: k0.t_2, fourth: Any?, ignored: Int, kind: Int) :
        this(first, second, third, fourth, kind)

    /**
     * Positions two and three are swapped on storage: the value passed in position two goes to
     * third, and the lambda in position three goes to second.
     */
    constructor(first: Any?, third: Any?, second: () -> Unit, fourth: Any?, ignored: Int, kind: Int) :
        this(first, second, third, fourth, kind)

    /**
     * Fixes kind to 1, the AppPromoSection branch, storing the title in first and the view model
     * in fourth.
     */
    constructor(first: String, fourth: PromoViewModel, second: () -> Unit, third: k0.t_2, ignored: Int) :
        this(first, second, third, fourth, 1)

    /**
     * A leading lambda is stored in second, and the value after it goes to first.
     */
    constructor(second: () -> Unit, first: Any?, third: Any?, fourth: Any?, kind: Int) :
        this(first, second, third, fourth, kind)

    /**
     * Fixes kind to 7, the ActionSheet branch. The first lambda argument ends up in second, where
     * it is read as onDismiss, and the second lambda ends up in first.
     */
    constructor(second: () -> Unit, first: () -> Unit, third: () -> Unit, fourth: ActionSheetState, ignored: Int) :
        this(first, second, third, fourth, 7)

    /**
     * Wrong slot or argument types surface only here, as a ClassCastException at the cast for the
     * chosen kind. Forwarding kinds ignore chg entirely.
     */
    override fun invoke(cs: Any?, chg: Any?) {
        when (kind) {
            0 -> {
                val items = first as ArrayList<*>
                val onClick = second as () -> Unit
                val modifier = third as k0.t_2
                val tracking = fourth as AppPromoTracking
                // chg is not read. The last argument is the constant Y.z_2.G(1), the same one that
                // kinds 1, 3, 6, 7 and 11 pass.
                PromoUiKt.AppPromoList(items, onClick, modifier, tracking, cs as Y.m_2, Y.z_2.G(1))
            }

            1 -> {
                val title = first as String
                val promoViewModel = fourth as PromoViewModel
                val onClick = second as () -> Unit
                val modifier = third as k0.t_2
                PromoUiKt.AppPromoSection(title, promoViewModel, onClick, modifier, cs as Y.m_2, Y.z_2.G(1))
            }

            2 -> {
                val onPrimaryClick = second as () -> Unit
                val onSecondaryClick = first as () -> Unit
                val onTertiaryClick = third as () -> Unit
                val dialogState = fourth as Y.d0_2<*>
                val changed = chg as Int
                val composer = cs as Y.s_2
                // Work happens only when N returns true, given bit 0 of changed and whether its
                // low two bits differ from 2; otherwise Q() runs instead. For example, changed = 2
                // gives 2 and 3 = 2, so the second argument is false, while changed = 3 makes it
                // true.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val modifier = k0.q_2.a
                    val columnModifier = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
                    val verticalArrangement = B.k_2.c
                    val horizontalAlignment = k0.d_2.w
                    val columnPolicy = B.z_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    // The hash of T is taken before the node is opened and compared with K() below
                    // to decide whether setKeyHash must run.
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnNodeModifier = k0.a_2.c(composer, columnModifier)
                    val nodeConstructor = J0.j.b
                    composer.a0()
                    // When S is set, a new node is made with nodeConstructor; otherwise k0() is
                    // called. The setters that follow run in both cases.
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy = J0.j.f
                    // Each value is applied through Y.z_2.D with its paired J0.j setter. The same
                    // four setters are reused for the button group below.
                    Y.z_2.D(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = J0.j.e
                    Y.z_2.D(composer, columnLocals, setLocals)
                    val setKeyHash = J0.j.g
                    // s1.c_2.l runs only when S is set or K() differs from columnKeyHash, so an
                    // unchanged hash skips it.
                    if (composer.S || composer.K() != columnKeyHash) {
                        s1.c_2.l(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = J0.j.d
                    Y.z_2.D(composer, columnNodeModifier, setModifier)
                    // The message text comes from R.string.support_development_content, styled
                    // with the text style read through composer.j(U.G2_2.a).
                    val content = p7.a_2.F(composer, R.string.support_development_content)
                    val textStyle = (composer.j(U.G2_2.a) as U.F2_2).k
                    U.w2_2.b(
                        content, null, r0.t_2.b(0.85f, (composer.j(U.f0_2.a) as r0.t_2).a), 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65530
                    )
                    B.c_2.d(composer, androidx.compose.foundation.layout.d_2.e(modifier, 20f))
                    // The button group uses B.k_2.g(8f) as its vertical arrangement and keeps the
                    // outer column's horizontal alignment.
                    val buttonsPolicy = B.z_2.a(B.k_2.g(8f), horizontalAlignment, composer, 6)
                    val buttonsKeyHash = composer.T.hashCode()
                    val buttonsLocals = composer.l()
                    val buttonsNodeModifier = k0.a_2.c(composer, modifier)
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    Y.z_2.D(composer, buttonsPolicy, setMeasurePolicy)
                    Y.z_2.D(composer, buttonsLocals, setLocals)
                    if (composer.S || composer.K() != buttonsKeyHash) {
                        s1.c_2.l(buttonsKeyHash, composer, buttonsKeyHash, setKeyHash)
                    }
                    Y.z_2.D(composer, buttonsNodeModifier, setModifier)
                    // The primary action is cached. The value from K() is reused unless
                    // f(onPrimaryClick) reports a change or K() returns Y.l_2.a; in that case a
                    // new SupportActionLambda over onPrimaryClick and dialogState is built and
                    // passed to h0. Only the primary button wraps its callback this way; the
                    // secondary and tertiary buttons take their lambdas as given.
                    val primaryChanged = composer.f(onPrimaryClick)
                    var primaryAction = composer.K()
                    if (primaryChanged || primaryAction === Y.l_2.a) {
                        primaryAction = SupportActionLambda(onPrimaryClick, dialogState, 0)
                        composer.h0(primaryAction)
                    }
                    U.k1_2.b(
                        primaryAction as () -> Unit, androidx.compose.foundation.layout.d_2.d(modifier, 1.0f),
                        false, null, null, null, null, null, SupportButtonLabels.primaryLabel, composer,
                        805306416, 508
                    )
                    U.k1_2.b(
                        onSecondaryClick, androidx.compose.foundation.layout.d_2.d(modifier, 1.0f), false, null,
                        null, null, null, null, SupportButtonLabels.secondaryLabel, composer, 805306416, 508
                    )
                    U.k1_2.b(
                        onTertiaryClick, androidx.compose.foundation.layout.d_2.d(modifier, 1.0f), false, null,
                        null, null, null, null, SupportButtonLabels.tertiaryLabel, composer, 805306416, 508
                    )
                    // These two p(true) calls pair with the two a0() calls above, inner button
                    // group first. Keep the counts equal when adding or removing a node.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }

            3 -> {
                val state = first as ScreenState
                val config = third as SelectionConfig
                val onBack = second as () -> Unit
                val model = fourth as SelectionModel
                SelectionListKt.SelectionScreen(state, config, onBack, model, cs as Y.m_2, Y.z_2.G(1))
            }

            4 -> {
                val selection = first as SelectionState
                // highlightedId may be null, in which case no row is highlighted.
                val highlightedId = second as Int?
                val onSelect = third as (Any?) -> Unit
                val onSecondaryAction = fourth as (Any?) -> Unit
                val changed = chg as Int
                val composer = cs as Y.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val columnModifier = androidx.compose.foundation.layout.a_2.m(k0.q_2.a, 0.0f, 2f, 1)
                    val columnPolicy = B.z_2.a(B.k_2.c, k0.d_2.w, composer, 0)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnNodeModifier = k0.a_2.c(composer, columnModifier)
                    val nodeConstructor = J0.j.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.k0()
                    }
                    Y.z_2.D(composer, columnPolicy, J0.j.f)
                    Y.z_2.D(composer, columnLocals, J0.j.e)
                    val setKeyHash = J0.j.g
                    if (composer.S || composer.K() != columnKeyHash) {
                        s1.c_2.l(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    Y.z_2.D(composer, columnNodeModifier, J0.j.d)
                    // This W(-1167922921) pairs with the p(false) after the loop. Each row adds
                    // its own W and p(false) pair through the divider branch.
                    composer.W(-1167922921)
                    selection.items.forEachIndexed { index, element ->
                        val option = element as Option
                        val selectedId = selection.selectedId
                        val optionId = option.id
                        // A row is selected when its id equals selection.selectedId, and
                        // highlighted only when highlightedId is non-null and equal to it. Both
                        // can hold at once.
                        val selected = selectedId == optionId
                        val highlighted = highlightedId != null && highlightedId == optionId
                        // Both row callbacks are cached per row. A new SelectionItemLambda is
                        // built only when f reports a change in the callback or the option, or
                        // when K() returns the value held in empty. onSelect gets kind 1 and
                        // onSecondaryAction gets kind 0.
                        val selectChanged = composer.f(onSelect) or composer.f(option)
                        var onClick = composer.K()
                        val empty = Y.l_2.a
                        if (selectChanged || onClick === empty) {
                            onClick = SelectionItemLambda(onSelect, option, 1)
                            composer.h0(onClick)
                        }
                        val secondaryChanged = composer.f(onSecondaryAction) or composer.f(option)
                        var onSecondaryClick = composer.K()
                        if (secondaryChanged || onSecondaryClick === empty) {
                            onSecondaryClick = SelectionItemLambda(onSecondaryAction, option, 0)
                            composer.h0(onSecondaryClick)
                        }
                        SelectionListKt.SelectionRow(
                            option, selected, highlighted, onClick as () -> Unit, onSecondaryClick as () -> Unit,
                            composer, 0
                        )
                        // Divider between rows, none after the last one
                        if (index != selection.items.lastIndex) {
                            composer.W(1776482303)
                            U.k1_2.g(null, 0.0f, r0.t_2.b(0.12f, (composer.j(U.f0_2.a) as r0.t_2).a), composer, 0, 3)
                        } else {
                            // The last row still calls W, with its own key, so every iteration
                            // pairs one W with the p(false) below. With three items, indices 0 and
                            // 1 take the divider branch and index 2 takes this one.
                            composer.W(1770470039)
                        }
                        composer.p(false)
                    }
                    // Closes the W opened before the loop. The p(true) after it pairs with the
                    // column's a0().
                    composer.p(false)
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }

            5 -> {
                val onBack = second as () -> Unit
                val logViewModel = first as LogViewModel
                val context = third as Context
                val logsState = fourth as Y.c1_2<*>
                val changed = chg as Int
                val composer = cs as Y.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // The titled screen takes the app_logs string as its title and onBack as its
                    // back action. Its content is a ScreenContentLambda of kind 1 over the view
                    // model, context and logsState, held by g0.e_2.d under key -460425263.
                    ScreenScaffoldKt.TitledScreen(
                        p7.a_2.F(composer, R.string.app_logs), null, onBack, null,
                        g0.e_2.d(-460425263, ScreenContentLambda(logViewModel, context, logsState, 1), composer),
                        composer, 24576, 10
                    )
                } else {
                    composer.Q()
                }
            }

            6 -> {
                val title = first as String
                val text = third as String
                val onDismiss = second as () -> Unit
                val onConfirm = fourth as (Any?, Any?) -> Unit
                TextDialogKt.TextDialog(title, text, onDismiss, onConfirm, cs as Y.m_2, Y.z_2.G(1))
            }

            7 -> {
                val onDismiss = second as () -> Unit
                val onFirstAction = first as () -> Unit
                val onSecondAction = third as () -> Unit
                val sheetState = fourth as ActionSheetState
                ActionSheetKt.ActionSheet(onDismiss, onFirstAction, onSecondAction, sheetState, cs as Y.m_2, Y.z_2.G(1))
            }

            8 -> {
                // The three lists are cast with no element type. selectedDays is the one state
                // that all four shortcuts and the content lambda are built over.
                val allDays = first as List<*>
                val weekdays = second as List<*>
                val weekends = third as List<*>
                val selectedDays = fourth as i0.s_2<Int>
                val changed = chg as Int
                val composer = cs as Y.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val allDaysLabel = p7.a_2.F(composer, R.string.active_period_all_days)
                    // Each day shortcut is rebuilt only when h reports its list changed or K()
                    // returns empty, and selectedDays is not part of that check. The three
                    // SelectDaysLambda instances are given kinds 0, 1 and 2.
                    val allDaysChanged = composer.h(allDays)
                    var selectAllDays = composer.K()
                    val empty = Y.l_2.a
                    if (allDaysChanged || selectAllDays === empty) {
                        selectAllDays = SelectDaysLambda(allDays, selectedDays, 0)
                        composer.h0(selectAllDays)
                    }
                    val allDaysShortcut = PeriodShortcut(allDaysLabel, selectAllDays as () -> Unit)
                    val weekdaysLabel = p7.a_2.F(composer, R.string.active_period_weekdays)
                    val weekdaysChanged = composer.h(weekdays)
                    var selectWeekdays = composer.K()
                    if (weekdaysChanged || selectWeekdays === empty) {
                        selectWeekdays = SelectDaysLambda(weekdays, selectedDays, 1)
                        composer.h0(selectWeekdays)
                    }
                    val weekdaysShortcut = PeriodShortcut(weekdaysLabel, selectWeekdays as () -> Unit)
                    val weekendsLabel = p7.a_2.F(composer, R.string.active_period_weekends)
                    val weekendsChanged = composer.h(weekends)
                    var selectWeekends = composer.K()
                    if (weekendsChanged || selectWeekends === empty) {
                        selectWeekends = SelectDaysLambda(weekends, selectedDays, 2)
                        composer.h0(selectWeekends)
                    }
                    val weekendsShortcut = PeriodShortcut(weekendsLabel, selectWeekends as () -> Unit)
                    val clearLabel = p7.a_2.F(composer, R.string.clear)
                    var clearSelection = composer.K()
                    // Unlike the day shortcuts, the clear action has no change check. It is built
                    // only when K() returns empty, as StateActionLambda kind 13 over selectedDays.
                    if (clearSelection === empty) {
                        clearSelection = StateActionLambda(selectedDays, 13)
                        composer.h0(clearSelection)
                    }
                    // Shortcuts appear in this order: all days, weekdays, weekends, clear.
                    ActivePeriodUiKt.ShortcutRow(
                        listOf(
                            allDaysShortcut,
                            weekdaysShortcut,
                            weekendsShortcut,
                            PeriodShortcut(clearLabel, clearSelection as () -> Unit),
                        ),
                        null, composer, 0
                    )
                    U.k1_2.g(null, 1f, r0.t_2.b(0.08f, (composer.j(U.Y_2.a) as U.W_2).q), composer, 48, 1)
                    B.c_2.d(composer, androidx.compose.foundation.layout.d_2.e(k0.q_2.a, 8f))
                    val spacing = 6f
                    // The same 6f spacing is passed for both B.k_2.g arguments. The content is
                    // StateContentLambda kind 7 over the same selectedDays state the shortcuts act
                    // on.
                    B.c_2.c(
                        null, B.k_2.g(spacing), B.k_2.g(spacing), null, 0, 0,
                        g0.e_2.d(-299518468, StateContentLambda(selectedDays, 7), composer), composer, 1573296, 57
                    )
                } else {
                    composer.Q()
                }
            }

            9 -> {
                val title = first as String
                val subtitle = second as String
                val modifier = third as k0.t_2
                val content = fourth as g0.d_2
                // Unlike most forwarding kinds, this one passes Y.z_2.G(3073) rather than G(1).
                ActivePeriodUiKt.LabeledSection(title, subtitle, modifier, content, cs as Y.m_2, Y.z_2.G(3073))
            }

            10 -> {
                val onBatchUpdate = first as (Any?) -> Unit
                val onSetPeriod = second as (Any?, Any?) -> Unit
                val pendingDays = third as Y.d0_2<List<Int>?>
                val pendingDay = fourth as Y.d0_2<Int?>
                // Here the two invoke arguments are not a composer and flags but the start and end
                // time strings, so this kind must be called with two Strings.
                val start = cs as String
                val end = chg as String
                // pendingDays wins when set. Otherwise pendingDay becomes a one-element list, and
                // with neither set the period is saved for an empty day list.
                var days = pendingDays.value
                if (days == null) {
                    val day = pendingDay.value
                    days = if (day != null) listOf(day) else emptyList()
                }
                if (ActivePeriodUiKt.crossesMidnight(start, end)) {
                    // Split a range that passes midnight into two: the rest of the day and the next morning
                    val firstRange = start + "-24:00"
                    val secondRange = "00:00-" + end
                    val firstPeriod = ActivePeriod(days, firstRange)
                    // Days shift forward by one with wrap-around. For example, start 22:00 and end
                    // 02:00 on days [1, 6] give 22:00-24:00 on [1, 6] and 00:00-02:00 on [2, 0],
                    // before b7.l_2.g1 and c1 are applied.
                    val nextDays = days.map { (it + 1) % 7 }
                    val nextDayList = b7.l_2.c1(b7.l_2.g1(nextDays))
                    val periods = listOf(firstPeriod, ActivePeriod(nextDayList, secondRange))
                    // Both halves go out together in one ActivePeriodBatchUpdate through
                    // onBatchUpdate, not through onSetPeriod.
                    onBatchUpdate(ActivePeriodBatchUpdate(periods))
                } else {
                    // A same-day range goes out as one joined string; for example, 09:00 and 17:00
                    // become 09:00-17:00.
                    onSetPeriod(days, "$start-$end")
                }
                // Both pending values are cleared only after the callback returns, so a callback
                // that throws leaves them set. On success, the next edit starts with no pending
                // days.
                pendingDay.value = null
                pendingDays.value = null
            }

            11 -> {
                val entry = first as ActivePeriodEntry
                val label = second as String
                val modifier = third as k0.t_2
                val actions = fourth as ActivePeriodRowActions
                ActivePeriodUiKt.ActivePeriodRow(entry, label, modifier, actions, cs as Y.m_2, Y.z_2.G(1))
            }

            12 -> {
                val onBack = second as () -> Unit
                val onAction = first as () -> Unit
                val screenModel = third as ScreenModel
                val onSecondaryAction = fourth as () -> Unit
                val changed = chg as Int
                val composer = cs as Y.s_2
                // Calls U.r1_2.a with fillMaxSize, a top bar from TopBarLambda kind 1 over onBack,
                // and content from ScreenContentLambda kind 2, each wrapped by g0.e_2.d under its
                // own key.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
                    val transparent = r0.t_2.l
                    U.r1_2.a(
                        fillMaxSize, g0.e_2.d(1243850409, TopBarLambda(1, onBack), composer), null, null, null, 0,
                        transparent, 0L, null,
                        g0.e_2.d(149885876, ScreenContentLambda(onAction, screenModel, onSecondaryAction, 2), composer),
                        composer, 806879286, 444
                    )
                } else {
                    composer.Q()
                }
            }

            else -> {
                // Reached for every kind not matched above, negatives and values above 12
                // included, and passes Y.z_2.G(385).
                val state = first as ScreenState
                val actions = second as ScreenActions
                val modifier = third as k0.t_2
                val options = fourth as ScreenOptions
                PromoUiKt.PromoScreen(state, actions, modifier, options, cs as Y.m_2, Y.z_2.G(385))
            }
        }
    }
}
