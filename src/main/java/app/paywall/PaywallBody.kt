/*
 * Builds the paywall's scrolling content from values that PaywallContent passes down. onOpen,
 * onAction and context go to the first card through UpdateCheckWorker. rcVersion,
 * onOfferingAction, enabled, onPostRestore, context, title and offering all go to the second card
 * through PaywallBodyColumnLambda. invoke first derives a flag word from changed. It then either
 * emits one layout node and its children in a fixed top-to-bottom order, or calls Q and emits
 * nothing. Spacing comes from three sizes, small (8f), medium (16f) and large (32f), reused across
 * gaps, insets and padding.
 */
package app.paywall

import android.content.Context
import app.common.UpdateCheckWorker
import app.offering.PaywallBodyColumnLambda
import app.ui.Insets
import net.zalrenor.chuongchanhniem.R
import ui.components.CardComposables
import ui.components.OfferingXmlHolder

/** Scaffold body of the paywall: a scrollable, horizontally centred column inside the scaffold padding with the logo, the app name and
 *  subtitle, a card built from [onOpen] and [onAction], the free-version title and a card built from the offering state. */
internal class PaywallBody(
    private val onOpen: () -> Unit,
    private val onAction: () -> Unit,
    private val context: Context,
    private val rcVersion: Boolean,
    private val onOfferingAction: () -> Unit,
    private val enabled: Boolean,
    private val onPostRestore: (Any?) -> Unit,
    private val title: String,
    private val offering: Y.d0_2,
) : (B.v0_2, Y.m_2, Int) -> Unit {
    override fun invoke(paddingValues: B.v0_2, composer: Y.m_2, changed: Int) {
        // Starts from changed; when bits 0b110 are clear, f(paddingValues) adds 0b100 or 0b10, so
        // changed = 0 becomes 4 or 2.
        var bitmapPainter = changed
        if (bitmapPainter and 0b110 == 0) {
            bitmapPainter = bitmapPainter or if ((composer as Y.s_2).f(paddingValues)) 0b100 else 0b10
        }
        val composerImpl = composer as Y.s_2
        // The second argument is false only when the bits under 0b10011 equal 0b10010: changed =
        // 18 skips f and gives false, while 4 or 2 both give true.
        if (composerImpl.N(bitmapPainter and 0b1, bitmapPainter and 0b10011 != 0b10010)) {
            val paddedModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.d_2.c, paddingValues)
            val small = 8f
            val columnModifier = u5.b_2.w(
                androidx.compose.foundation.layout.a_2.m(paddedModifier, small, 0f, 2),
                u5.b_2.v(composerImpl),
                true,
            )
            val alignment = k0.d_2.x
            val measurePolicy = B.z_2.a(B.k_2.c, alignment, composerImpl, 48)
            val hashCode = composerImpl.T.hashCode()
            val locals = composerImpl.l()
            val modifier = k0.a_2.c(composerImpl, columnModifier)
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
            // s1.c_2.l runs only when S is set or K() differs from the hash read from T before the
            // node was started.
            if (composerImpl.S || composerImpl.K() != hashCode) {
                s1.c_2.l(hashCode, composerImpl, hashCode, setKeyHash)
            }
            Y.z_2.D(composerImpl, modifier, J0.j.d)
            val large = 32f
            val companion = k0.q_2.a
            B.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.e(companion, large))
            val logo = m8.b_2.E(R.drawable.logo, composerImpl, 6)
            val logoModifier = T4.b_2.m(androidx.compose.foundation.layout.d_2.m(companion, 120f), J.g_2.b(24f))
            // The same value goes to the logo modifier and to both text calls.
            val foregroundColor = r0.t_2.f
            p7.a_2.c(
                logo,
                null,
                androidx.compose.foundation.layout.a_2.k(
                    androidx.compose.foundation.a_2.c(logoModifier, foregroundColor, r0.P.a),
                    small,
                ),
                null,
                null,
                0f,
                null,
                composerImpl,
                48,
                120,
            )
            val medium = 16f
            B.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.e(companion, medium))
            val appName = p7.a_2.F(composerImpl, R.string.premium_app_name)
            val typographyLocal = U.G2_2.a
            val appNameStyle = (composerImpl.j(typographyLocal) as U.F2_2).e
            val fontWeight = Y0.H_2.v
            U.w2_2.b(
                appName, null, foregroundColor, 0L, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, appNameStyle,
                composerImpl, 196992, 0, 65498,
            )
            val subtitle = p7.a_2.F(composerImpl, R.string.premium_sub_title)
            val subtitleStyle = (composerImpl.j(typographyLocal) as U.F2_2).j
            // Differs from the app-name call only in the string, the style field j instead of e,
            // the g1.k_2(3) argument and the last mask.
            U.w2_2.b(
                subtitle, null, foregroundColor, 0L, fontWeight, null, 0L, g1.k_2(3), 0L, 0, false, 0, 0, null, subtitleStyle,
                composerImpl, 196992, 0, 64986,
            )
            B.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.e(companion, large))
            // Both cards use medium on all four sides of Insets, and context is passed into this
            // card as well as the second one.
            CardComposables(
                null,
                0L,
                null,
                Insets(medium, medium, medium, medium),
                g0.e_2.d(1986580208, UpdateCheckWorker(onOpen, onAction, context, 7), composerImpl),
                composerImpl,
                27648,
                7,
            )
            B.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.e(companion, large))
            OfferingXmlHolder(p7.a_2.F(composerImpl, R.string.premium_free_version_title), null, null, composerImpl, 0, 6)
            B.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.e(companion, small))
            // Receives every remaining constructor value, so the offering state and onPostRestore
            // reach only this card.
            CardComposables(
                null,
                0L,
                null,
                Insets(medium, medium, medium, medium),
                g0.e_2.d(
                    -448214681,
                    PaywallBodyColumnLambda(rcVersion, onOfferingAction, enabled, onPostRestore, context, title, offering),
                    composerImpl,
                ),
                composerImpl,
                27648,
                7,
            )
            B.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.e(companion, large))
            // Reached after all children are emitted; the else branch calls Q instead and builds
            // none of them.
            composerImpl.p(true)
        } else {
            composerImpl.Q()
        }
    }
}
