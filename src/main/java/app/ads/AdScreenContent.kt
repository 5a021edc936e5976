/*
 * Renders one of three composable bodies, chosen by kind, after casting the four captured values
 * to the types that branch expects. Kind 0 hosts an Android view through a view-interop call,
 * using a factory and an updater object that are cached in the composer. Kind 1 builds a column
 * with a section header and a settings card listing bell sounds. Any other kind builds the battery
 * settings column: a progress indicator while loading, a fixed card when there is no tip, or else
 * a hint, the tip card and a full-width button. Each branch derives a skip flag from the changed
 * bitmask and calls Q when N returns false. Cached objects are rebuilt and handed to h0 only when
 * an input reports a change or K yields the empty sentinel.
 */
package app.ads

import U.F2_2
import U.G2_2
import U.w2_2
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import app.battery.state.BatterySettingsViewModel
import app.battery.state.BatteryUiState
import app.battery.ui.BatteryContentLambdas
import app.battery.ui.BatteryTipContent
import app.bell.BellSoundList
import app.settings.SettingsContentLambda
import app.ui.common.IndexedCallback
import app.ui.widgets.sectionHeader
import app.ui.widgets.settingsCard
import java.util.WeakHashMap
import net.zalrenor.chuongchanhniem.R

// The captured values are read according to [kind].
class AdScreenContent(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
    val kind: Int,
) : Function3<Any, Y.m_2, Int, Unit> {
    /**
     * The casts assume that the constructor arguments match kind; a mismatch throws
     * ClassCastException at the first cast of that branch.
     */
    override fun invoke(scope: Any, composer: Y.m_2, changed: Int) {
        val modifierCompanion = k0.q_2.a
        // This sentinel is compared by identity with the value from K, and a match forces each
        // cached object below to be built.
        val empty = Y.l_2.a
        when (kind) {
            0 -> {
                val state = primary as Y.c0_2
                val refreshKey = secondary as AdRefreshKey
                val controller = tertiary as AdController
                val slot = quaternary as AdSlotId
                scope as B.v_2
                // The skip flag is false only when the 0x11 bits of changed equal exactly 16. For
                // example, changed = 16 gives 16 and false, while changed = 17 or 0 gives 17 or 0
                // and true.
                val skip = (changed and 0x11) != 16
                val composerImpl = composer as Y.s_2
                if (composerImpl.N(changed and 1, skip)) {
                    val viewModifier = androidx.compose.foundation.layout.d_2.s(
                        androidx.compose.foundation.layout.d_2.d(modifierCompanion, 1.0f),
                        null,
                        3,
                    )
                    // The factory is keyed on state alone, so a change to refreshKey, controller
                    // or slot keeps the same AdViewFactory and replaces only the updater below.
                    val stateChanged = composerImpl.f(state)
                    var factory = composerImpl.K()
                    if (stateChanged || factory === empty) {
                        factory = AdViewFactory(state, 0)
                        composerImpl.h0(factory)
                    }
                    val viewFactory = factory as AdViewFactory
                    // The checks are joined with `or` rather than `||`, so all four f and h calls
                    // run on every pass, and the updater is rebuilt if any one of the inputs
                    // changed.
                    val anyChanged = composerImpl.f(state) or composerImpl.f(refreshKey) or
                        composerImpl.h(controller) or composerImpl.f(slot)
                    var update = composerImpl.K()
                    if (anyChanged || update === empty) {
                        val updater = AdViewUpdater(refreshKey, controller, slot, state, 0)
                        composerImpl.h0(updater)
                        update = updater
                    }
                    androidx.compose.ui.viewinterop.a_2.a(viewFactory, viewModifier, update as AdViewUpdater, composerImpl, 48)
                } else {
                    composerImpl.Q()
                }
            }

            1 -> {
                val sounds = primary as BellSoundList
                // index is nullable and is passed unchanged to SettingsContentLambda.
                val index = secondary as Int?
                @Suppress("UNCHECKED_CAST")
                val onSelect = tertiary as (Any?) -> Unit
                @Suppress("UNCHECKED_CAST")
                val onToggle = quaternary as (Any?) -> Unit
                scope as D.d_2
                val skip = (changed and 0x11) != 16
                val composerImpl = composer as Y.s_2
                if (composerImpl.N(changed and 1, skip)) {
                    val columnPolicy = B.z_2.a(B.k_2.g(0f), k0.d_2.w, composerImpl, 6)
                    val hash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = k0.a_2.c(composerImpl, modifierCompanion)
                    val constructor = J0.j.b
                    // Node setup follows a fixed order: a0, then k with the constructor when S is
                    // true or k0 otherwise, then Y.z_2.D writes the policy, the local map, the
                    // hash and the modifier. The p(true) at the end of the branch closes this
                    // node.
                    composerImpl.a0()
                    if (composerImpl.S) {
                        composerImpl.k(constructor)
                    } else {
                        composerImpl.k0()
                    }
                    Y.z_2.D(composerImpl, columnPolicy, J0.j.f)
                    Y.z_2.D(composerImpl, localMap, J0.j.e)
                    val setHash = J0.j.g
                    // The hash is written only when S is true or K returns a value different from
                    // hash, so an unchanged hash causes no call to s1.c_2.l.
                    if (composerImpl.S || composerImpl.K() != hash) {
                        s1.c_2.l(hash, composerImpl, hash, setHash)
                    }
                    Y.z_2.D(composerImpl, materialized, J0.j.d)
                    sectionHeader(
                        p7.a_2.F(composerImpl, R.string.app_sounds),
                        p7.a_2.F(composerImpl, R.string.bell_list_guide),
                        null,
                        composerImpl,
                        0,
                        4,
                    )
                    settingsCard(
                        null,
                        0L,
                        null,
                        null,
                        g0.e_2.d(-213497060, SettingsContentLambda(sounds, index, onSelect, onToggle, 4), composerImpl),
                        composerImpl,
                        24576,
                        15,
                    )
                    composerImpl.p(true)
                } else {
                    composerImpl.Q()
                }
            }

            else -> {
                // Any kind other than 0 or 1 reaches this branch, so an unexpected kind still
                // casts primary to BatterySettingsViewModel.
                val viewModel = primary as BatterySettingsViewModel
                @Suppress("UNCHECKED_CAST")
                val onOpenSettings = secondary as () -> Unit
                val uiState = tertiary as Y.c1_2
                val context = quaternary as Context
                val padding = scope as B.v0_2
                // Unlike the other branches, this one also tracks scope. When the bits worth 2 and
                // 4 are both clear in changed, padding is checked through f, and flags gains 4 if
                // it changed or 2 if not. With changed = 0 and a changed padding, flags becomes 4,
                // and 4 and 0x13 is 0, not 18, so the skip flag is true. With changed = 18 the
                // bits are already set, and 18 and 0x13 is 18, so the skip flag is false.
                var flags = changed
                if ((flags and 6) == 0) {
                    flags = flags or (if ((composer as Y.s_2).f(padding)) 4 else 2)
                }
                val skip = (flags and 0x13) != 18
                val composerImpl = composer as Y.s_2
                if (composerImpl.N(flags and 1, skip)) {
                    val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                    val contentModifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.a_2.j(fill, padding),
                        16f,
                        0.0f,
                        2,
                    )
                    val columnPolicy = B.z_2.a(B.k_2.c, k0.d_2.w, composerImpl, 0)
                    val hash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = k0.a_2.c(composerImpl, contentModifier)
                    val constructor = J0.j.b
                    composerImpl.a0()
                    if (composerImpl.S) {
                        composerImpl.k(constructor)
                    } else {
                        composerImpl.k0()
                    }
                    val setMeasurePolicy = J0.j.f
                    Y.z_2.D(composerImpl, columnPolicy, setMeasurePolicy)
                    val setLocalMap = J0.j.e
                    Y.z_2.D(composerImpl, localMap, setLocalMap)
                    val setHash = J0.j.g
                    if (composerImpl.S || composerImpl.K() != hash) {
                        s1.c_2.l(hash, composerImpl, hash, setHash)
                    }
                    val setModifier = J0.j.d
                    Y.z_2.D(composerImpl, materialized, setModifier)
                    // Every path below closes this W group with a p(false): the loading path
                    // closes it after the box, the no-tip path after the card's own group, and the
                    // tip path after the button.
                    composerImpl.W(1946705578)
                    val spacing = 8f
                    // An 8-unit spacer comes first in every state. The same spacing value is
                    // reused for the gap below the tip card and for the button's bottom padding.
                    B.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.e(modifierCompanion, spacing))
                    // uiState.value is cast to BatteryUiState at each read, here and again for
                    // tip, so each read sees whatever value the state holds at that moment.
                    if ((uiState.value as BatteryUiState).isLoading) {
                        // Centered progress indicator while loading.
                        composerImpl.W(1946604610)
                        val boxPolicy = B.r_2.d(k0.d_2.e, false)
                        val boxHash = composerImpl.T.hashCode()
                        val boxLocalMap = composerImpl.l()
                        // The box reuses the fill modifier, the constructor and the setter objects
                        // from the column, and its hash write follows the same rule.
                        val boxModifier = k0.a_2.c(composerImpl, fill)
                        composerImpl.a0()
                        if (composerImpl.S) {
                            composerImpl.k(constructor)
                        } else {
                            composerImpl.k0()
                        }
                        Y.z_2.D(composerImpl, boxPolicy, setMeasurePolicy)
                        Y.z_2.D(composerImpl, boxLocalMap, setLocalMap)
                        if (composerImpl.S || composerImpl.K() != boxHash) {
                            s1.c_2.l(boxHash, composerImpl, boxHash, setHash)
                        }
                        Y.z_2.D(composerImpl, boxModifier, setModifier)
                        U.g1_2.a(null, r0.t_2.f, 0.0f, 0L, 0, composerImpl, 48, 29)
                        // p(true) closes the box node, the first p(false) closes the loading
                        // group, and the second closes the outer W(1946705578) group.
                        composerImpl.p(true)
                        composerImpl.p(false)
                        composerImpl.p(false)
                    } else {
                        // This W and p(false) pair closes at once with nothing inside; the tip
                        // branch opens with the same pair.
                        composerImpl.W(1942991312)
                        composerImpl.p(false)
                        // A null tip shows one card with fixed no-tip content, while a non-null
                        // tip shows the hint, the weighted tip card, a spacer and the button.
                        val tip = (uiState.value as BatteryUiState).tip
                        if (tip == null) {
                            composerImpl.W(1947023854)
                            settingsCard(
                                null,
                                r0.P.e(4294703090L),
                                null,
                                null,
                                BatteryContentLambdas.noTipContent,
                                composerImpl,
                                24624,
                                13,
                            )
                            composerImpl.p(false)
                            // The second p(false) closes the outer W(1946705578) group that was
                            // opened before the spacer.
                            composerImpl.p(false)
                        } else {
                            composerImpl.W(1942991312)
                            composerImpl.p(false)
                            val hint = p7.a_2.F(composerImpl, R.string.device_specific_battery_warning_hint)
                            val textStyle = (composerImpl.j(G2_2.a) as F2_2).o
                            val textColor = r0.t_2.b(0.85f, r0.t_2.f)
                            w2_2.b(
                                hint,
                                androidx.compose.foundation.layout.a_2.o(modifierCompanion, 0.0f, 0.0f, 0.0f, 6f, 7),
                                textColor,
                                0L,
                                null,
                                null,
                                0L,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                null,
                                textStyle,
                                composerImpl,
                                432,
                                0,
                                65528,
                            )
                            if (!(1.0f > 0.0)) {
                                C.a_2.a("invalid weight; must be greater than zero")
                            }
                            // LayoutWeightElement(1.0f, true) makes the tip card take the column
                            // height left after the hint, the spacer and the button. Its content,
                            // BatteryTipContent, reads tip and context.
                            settingsCard(
                                LayoutWeightElement(1.0f, true),
                                r0.P.e(4294703090L),
                                null,
                                null,
                                g0.e_2.d(263517199, BatteryTipContent(tip, context), composerImpl),
                                composerImpl,
                                24624,
                                12,
                            )
                            B.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.e(modifierCompanion, spacing))
                            // The click callback is rebuilt only when viewModel or onOpenSettings
                            // changes; IndexedCallback receives 28 as its first argument along
                            // with both of them.
                            val anyChanged = composerImpl.h(viewModel) or composerImpl.f(onOpenSettings)
                            var remembered = composerImpl.K()
                            if (anyChanged || remembered === empty) {
                                remembered = IndexedCallback(28, viewModel, onOpenSettings)
                                composerImpl.h0(remembered)
                            }
                            val onClick = remembered as IndexedCallback
                            val fillWidth = androidx.compose.foundation.layout.d_2.d(modifierCompanion, 1.0f)
                            val insetsCache: WeakHashMap<*, *> = B.N0_2.v
                            val insets = B.b_2.e(composerImpl).e
                            // The bottom padding is density.M applied to insets.c(density), plus
                            // the 8-unit spacing, and the other three sides get 0.
                            val density = composerImpl.j(K0.u0_2.h) as i1.c_2
                            // Bottom padding keeps the button above the system bar inset.
                            U.k1_2.b(
                                onClick,
                                androidx.compose.foundation.layout.a_2.o(
                                    fillWidth,
                                    0.0f,
                                    0.0f,
                                    0.0f,
                                    density.M(insets.c(density)) + spacing,
                                    7,
                                ),
                                false,
                                null,
                                null,
                                null,
                                null,
                                null,
                                BatteryContentLambdas.buttonContent,
                                composerImpl,
                                805306368,
                                508,
                            )
                            // This closes the outer W(1946705578) group for the tip path. The
                            // p(true) after it closes the column node in every path.
                            composerImpl.p(false)
                        }
                    }
                    composerImpl.p(true)
                } else {
                    composerImpl.Q()
                }
            }
        }
    }
}
