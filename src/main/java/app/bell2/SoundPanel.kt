/*
 * Emits one of two pieces of screen content, chosen by kind. Kind 0 shows a NativeAdCard for the
 * native_bell_list placement, with the ScreenModel held in picker and a modifier built with 1f.
 * Any other kind takes padding values and sets up a container with FillElement, then emits
 * ScreenBackground followed by MainContent inside that padding. In both kinds the body is skipped,
 * and Q() is called, when the change mask and composerImpl.N say so.
 */
package app.bell2

import androidx.compose.foundation.layout.FillElement
import app.ads.AdPlacement
import app.ads.ScreenModel
import app.main.MainContent
import app.nativead.NativeAdCard
import app.ui.widgets.ScreenBackground

class SoundPanel(
    val picker: ScreenModel,
    val kind: Int
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val itemScope = p1 as D.d_2
                val composer = p2 as Y.m_2
                val changed = p3 as Int
                // Only bits 0 and 4 count here: changed = 16 skips, while 17 or 0 run.
                val shouldRun = (changed and 0x11) != 16
                val skipBit = changed and 1
                val composerImpl = composer as Y.s_2
                if (composerImpl.N(skipBit, shouldRun)) {
                    val placement = AdPlacement("native_bell_list")
                    val modifier = androidx.compose.foundation.layout.d_2.d(k0.q_2.a, 1f)
                    NativeAdCard(picker, placement, modifier, null, composerImpl, 384)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            else -> {
                val paddingValues = p1 as B.v0_2
                val composer = p2 as Y.m_2
                var changed = p3 as Int
                // When neither the 2 bit nor the 4 bit is set, they are filled from
                // f(paddingValues), giving 4 if it returns true and 2 otherwise. For example,
                // changed = 0 with f false becomes 2, and 2 and 0x13 = 2, so shouldRun is true.
                // Changed = 18 already has the 2 bit, stays 18 and gives shouldRun false.
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composer as Y.s_2).f(paddingValues)) 4 else 2)
                }
                val shouldRun = (changed and 0x13) != 18
                val skipBit = changed and 1
                val composerImpl = composer as Y.s_2
                if (composerImpl.N(skipBit, shouldRun)) {
                    val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                    val boxPolicy = B.r_2.d(k0.d_2.a, false)
                    val keyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val boxModifier = k0.a_2.c(composerImpl, fill)
                    val nodeFactory = J0.j.b
                    composerImpl.a0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.k0()
                    }
                    Y.z_2.D(composerImpl, boxPolicy, J0.j.f)
                    Y.z_2.D(composerImpl, localMap, J0.j.e)
                    val setKeyHash = J0.j.g
                    if (composerImpl.S || composerImpl.K() != keyHash) {
                        s1.c_2.l(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    Y.z_2.D(composerImpl, boxModifier, J0.j.d)
                    ScreenBackground(null, false, composerImpl, 0, 3)
                    // Only MainContent gets the padding, applied on top of the full-size modifier.
                    // ScreenBackground is emitted first and receives none of it.
                    val contentModifier = androidx.compose.foundation.layout.a_2.j(fill, paddingValues)
                    MainContent(picker, contentModifier, composerImpl, 0)
                    // This p(true) pairs with the a0() call at the top of this branch.
                    composerImpl.p(true)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
        }
    }

}
