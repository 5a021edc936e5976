/*
 * Sets up the outermost layer of the paywall. It fills the screen with one modifier, emits
 * ScreenBackground, then a scaffold whose top bar is TopBarLambda(8, onNavigate) and whose body is
 * PaywallBody. onNavigate is the only value it uses itself; the other nine constructor values go
 * to PaywallBody unchanged and in the same order. Like PaywallBody, it calls Q and emits nothing
 * when the flag test on changed fails.
 */
package app.paywall

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import app.shared.TopBarLambda
import ui.components.ScreenBackground

/** Paywall screen root: a full-size box holding a scaffold with a transparent container colour, whose top bar and body
 *  ([PaywallBody]) are composable lambdas. */
internal class PaywallContent(
    private val onNavigate: () -> Unit,
    private val onOpen: () -> Unit,
    private val onAction: () -> Unit,
    private val context: Context,
    private val rcVersion: Boolean,
    private val onOfferingAction: () -> Unit,
    private val enabled: Boolean,
    private val onPostRestore: (Any?) -> Unit,
    private val title: String,
    private val offering: Y.d0_2,
) : (Y.m_2, Int) -> Unit {
    override fun invoke(composer: Y.m_2, changed: Int) {
        val composerImpl = composer as Y.s_2
        // The second argument is false only when the low two bits are exactly 0b10: changed = 2
        // gives false, changed = 0 or 3 gives true.
        if (composerImpl.N(changed and 1, changed and 3 != 2)) {
            // fillModifier is used for the outer node and passed again as the scaffold's first
            // argument.
            val fillModifier: FillElement = androidx.compose.foundation.layout.d_2.c
            val measurePolicy = B.r_2.d(k0.d_2.a, false)
            val hashCode = composerImpl.T.hashCode()
            val locals = composerImpl.l()
            val modifier = k0.a_2.c(composerImpl, fillModifier)
            val nodeFactory = J0.j.b
            composerImpl.a0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.k0()
            }
            Y.z_2.D(composerImpl, measurePolicy, J0.j.f)
            Y.z_2.D(composerImpl, locals, J0.j.e)
            val setKeyHash = J0.j.g
            if (composerImpl.S || composerImpl.K() != hashCode) {
                s1.c_2.l(hashCode, composerImpl, hashCode, setKeyHash)
            }
            Y.z_2.D(composerImpl, modifier, J0.j.d)
            // Emitted before the scaffold, so it is the first child of the outer node.
            ScreenBackground(null, false, composerImpl, 0, 3)
            val containerColor = r0.t_2.l
            U.r1_2.a(
                fillModifier,
                g0.e_2.d(-773673560, TopBarLambda(8, onNavigate), composerImpl),
                null,
                null,
                null,
                0,
                containerColor,
                0L,
                null,
                g0.e_2.d(
                    59249597,
                    PaywallBody(onOpen, onAction, context, rcVersion, onOfferingAction, enabled, onPostRestore, title, offering),
                    composerImpl,
                ),
                composerImpl,
                806879286,
                444,
            )
            composerImpl.p(true)
        } else {
            composerImpl.Q()
        }
    }
}
