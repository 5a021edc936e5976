/*
 * Draws the custom-sound block of the bell list from three untyped arguments: a scope, a composer
 * and an Int change mask. When the mask and composerImpl.N allow it, it sets up one container
 * through a0(), k or k0 and the J0.j setters. Inside that container it emits a SectionHeader with
 * the your_custom_sound and custom_sound_help strings, then SoundSettingsSectionContent fed from
 * state, soundEnabled and the three callbacks, and ends with p(true). Otherwise it calls Q().
 */
package app.bell2

import app.ui.widgets.SectionHeader
import net.zalrenor.chuongchanhniem.R

class CustomSoundItem(
    val state: BellListUiState,
    val soundEnabled: Boolean,
    val onClick: () -> Any?,
    val onLongClick: () -> Any?,
    val onReset: () -> Any?
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val itemScope = p1 as D.d_2
        val composer = p2 as Y.m_2
        val changed = p3 as Int
        // Only bits 0 and 4 of changed matter here, and shouldRun is false only when bit 4 is set
        // and bit 0 is clear. For example, changed = 16 gives 16 and 0x11 = 16, so false, while 17
        // or 0 give true.
        val shouldRun = (changed and 0x11) != 16
        val skipBit = changed and 1
        val composerImpl = composer as Y.s_2
        if (composerImpl.N(skipBit, shouldRun)) {
            val measurePolicy = B.z_2.a(B.k_2.g(0f), k0.d_2.w, composerImpl, 6)
            val keyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val modifier = k0.a_2.c(composerImpl, k0.q_2.a)
            val nodeFactory = J0.j.b
            composerImpl.a0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.k0()
            }
            Y.z_2.D(composerImpl, measurePolicy, J0.j.f)
            Y.z_2.D(composerImpl, localMap, J0.j.e)
            val setKeyHash = J0.j.g
            // The key hash setter runs when S is true or when K() differs from keyHash. Otherwise
            // nothing is written for it.
            if (composerImpl.S || composerImpl.K() != keyHash) {
                s1.c_2.l(keyHash, composerImpl, keyHash, setKeyHash)
            }
            Y.z_2.D(composerImpl, modifier, J0.j.d)
            SectionHeader(
                p7.a_2.F(composerImpl, R.string.your_custom_sound),
                p7.a_2.F(composerImpl, R.string.custom_sound_help),
                null,
                composerImpl,
                0,
                4
            )
            SoundSettingsSectionContent(
                state.customSoundTitle,
                state.customSoundEnabled,
                state.hasCustomSound,
                soundEnabled,
                onClick,
                onLongClick,
                onReset,
                composerImpl,
                0
            )
            // This p(true) pairs with the a0() call above, so it has to stay after both children.
            composerImpl.p(true)
        } else {
            composerImpl.Q()
        }
        return Unit
    }

}
