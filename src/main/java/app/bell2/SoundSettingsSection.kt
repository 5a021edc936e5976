/*
 * Draws the custom-sound settings section, with kind set by the constructor that built the object.
 * Kind 0 emits a padded container holding a SectionCard with CustomSoundCardContent, then a row of
 * three actions using onClick, onPick and onRemove. When soundEnabled is false, it also shows the
 * custom_sound_empty_hint text. Kind 1 calls SoundSettingsSectionContent with all stored fields
 * and a mask of Y.z_2.G(1).
 */
package app.bell2

import app.ui.components.ToggleButtonLabel
import app.ui.widgets.SectionCard
import net.zalrenor.chuongchanhniem.R

class SoundSettingsSection : (Any?, Any?) -> Any? {
    val kind: Int
    val title: String
    val soundEnabled: Boolean
    val hasSound: Boolean
    val enabled: Boolean
    val onClick: () -> Any?
    val onPick: () -> Any?
    val onRemove: () -> Any?

    constructor(
        title: String,
        soundEnabled: Boolean,
        hasSound: Boolean,
        enabled: Boolean,
        onClick: () -> Any?,
        onPick: () -> Any?,
        onRemove: () -> Any?,
        changed: Int
    ) {
        // This parameter order, with title first, selects kind 1; the order starting with
        // soundEnabled selects kind 0. Both constructors store the same seven fields.
        kind = 1
        this.title = title
        this.soundEnabled = soundEnabled
        this.hasSound = hasSound
        this.enabled = enabled
        this.onClick = onClick
        this.onPick = onPick
        this.onRemove = onRemove
    }

    constructor(
        soundEnabled: Boolean,
        title: String,
        hasSound: Boolean,
        onClick: () -> Any?,
        onPick: () -> Any?,
        onRemove: () -> Any?,
        enabled: Boolean
    ) {
        kind = 0
        this.soundEnabled = soundEnabled
        this.title = title
        this.hasSound = hasSound
        this.onClick = onClick
        this.onPick = onPick
        this.onRemove = onRemove
        this.enabled = enabled
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Y.m_2
                val changed = p2 as Int
                // This branch uses mask 3, so shouldRun is false only when changed and 3 equals 2,
                // as with 2 or 6. Values 0, 1 and 3 run the body.
                val shouldRun = (changed and 3) != 2
                val skipBit = changed and 1
                val composerImpl = composer as Y.s_2
                if (composerImpl.N(skipBit, shouldRun)) {
                    val modifierCompanion = k0.q_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(modifierCompanion, 10f)
                    // The same 8f is used for the column gap, all four B.w0_2 card insets and the
                    // row gap.
                    val spacing = 8f
                    val columnPolicy = B.z_2.a(B.k_2.g(spacing), k0.d_2.w, composerImpl, 6)
                    val keyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val columnModifier = k0.a_2.c(composerImpl, paddedModifier)
                    val nodeFactory = J0.j.b
                    composerImpl.a0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.k0()
                    }
                    // The setter handles are kept in locals because the row below reuses them,
                    // along with nodeFactory, in the same order.
                    val setMeasurePolicy = J0.j.f
                    Y.z_2.D(composerImpl, columnPolicy, setMeasurePolicy)
                    val setLocalMap = J0.j.e
                    Y.z_2.D(composerImpl, localMap, setLocalMap)
                    val setKeyHash = J0.j.g
                    if (composerImpl.S || composerImpl.K() != keyHash) {
                        s1.c_2.l(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    val setModifier = J0.j.d
                    Y.z_2.D(composerImpl, columnModifier, setModifier)
                    SectionCard(
                        null,
                        r0.t_2.b(0.45f, (composerImpl.j(U.Y_2.a) as U.W_2).r),
                        null,
                        B.w0_2(spacing, spacing, spacing, spacing),
                        g0.e_2.d(1654802540, CustomSoundCardContent(soundEnabled, title, hasSound), composerImpl),
                        composerImpl,
                        27648,
                        5
                    )
                    // Row of the three action buttons
                    val rowModifier = androidx.compose.foundation.layout.d_2.d(modifierCompanion, 1f)
                    // The row repeats the column's setup sequence of a0(), k or k0, and then the
                    // four setters, each with its own policy, hash, local map and modifier.
                    val rowPolicy = B.A0_2.a(B.k_2.g(spacing), k0.d_2.t, composerImpl, 6)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocalMap = composerImpl.l()
                    val rowNodeModifier = k0.a_2.c(composerImpl, rowModifier)
                    composerImpl.a0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.k0()
                    }
                    Y.z_2.D(composerImpl, rowPolicy, setMeasurePolicy)
                    Y.z_2.D(composerImpl, rowLocalMap, setLocalMap)
                    if (composerImpl.S || composerImpl.K() != rowKeyHash) {
                        s1.c_2.l(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    Y.z_2.D(composerImpl, rowNodeModifier, setModifier)
                    val rowScope = B.E0_2.a
                    // rowScope.a receives 1.15f for the first action and 1f for the other two.
                    val pickModifier = rowScope.a(modifierCompanion, 1.15f)
                    // The first action calls onClick and always passes false as its third
                    // argument, while the other two pass soundEnabled there.
                    U.k1_2.k(
                        onClick, pickModifier, false, null, null, null,
                        pickSoundButtonContent, composerImpl, 805306368, 508
                    )
                    val useModifier = rowScope.a(modifierCompanion, 1f)
                    // The second action's label is a ToggleButtonLabel built from enabled, not
                    // from soundEnabled.
                    val useLabel = g0.e_2.d(769264497, ToggleButtonLabel(enabled, 1), composerImpl)
                    U.k1_2.k(
                        onPick, useModifier, soundEnabled, null, null, null,
                        useLabel, composerImpl, 805306368, 504
                    )
                    val removeModifier = rowScope.a(modifierCompanion, 1f)
                    U.k1_2.b(
                        onRemove, removeModifier, soundEnabled, null, null, null, null, null,
                        removeSoundButtonContent, composerImpl, 805306368, 504
                    )
                    // This p(true) pairs with the row's a0(), so the column's elements continue
                    // after it.
                    composerImpl.p(true)
                    // Each branch passes its own key to W: 1029770026 when it shows the hint and
                    // 1018064953 when it does not. The single p(false) after the if follows both
                    // branches.
                    if (!soundEnabled) {
                        composerImpl.W(1029770026)
                        val hint = p7.a_2.F(composerImpl, R.string.custom_sound_empty_hint)
                        val textStyle = (composerImpl.j(U.G2_2.a) as U.F2_2).l
                        U.w2_2.b(
                            hint, null,
                            r0.t_2.b(0.72f, (composerImpl.j(U.f0_2.a) as r0.t_2).a),
                            0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, textStyle, composerImpl, 0, 0, 65530
                        )
                    } else {
                        composerImpl.W(1018064953)
                    }
                    composerImpl.p(false)
                    // This last p(true) pairs with the column's a0() at the top of this branch.
                    composerImpl.p(true)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            else -> {
                val composer = p1 as Y.m_2
                p2 as Int
                // The mask forwarded is Y.z_2.G(1). The cast of p2 above only requires that it is
                // an Int.
                val changed = Y.z_2.G(1)
                SoundSettingsSectionContent(
                    title,
                    soundEnabled,
                    hasSound,
                    enabled,
                    onClick,
                    onPick,
                    onRemove,
                    composer,
                    changed
                )
                return Unit
            }
        }
    }

}
