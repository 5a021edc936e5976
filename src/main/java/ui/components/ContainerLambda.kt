/*
 * When the skip test passes, it only calls Q(). Otherwise it sets up a node from the B.z_2.a
 * result, the local map and a modifier, then makes two U.E_2.e calls that share summary's c, d and
 * e fields. The first call gets flag, panel, navigation, gap, size and row. The second gets oLong,
 * dialog, list, onClick.element and padding, plus an offset cached in the composer.
 */
package ui.components

class ContainerLambda(
    val kind: B.K0_2,
    val vector: Float,
    val summary: U.B2_2,
    val flag: g0.d_2,
    val panel: U0.X_2,
    val navigation: Float,
    val gap: Boolean,
    val size: g0.d_2,
    val row: g0.d_2,
    val totalHeight: Float,
    val alignment: U.D2_2,
    val oLong: g0.d_2,
    val dialog: U0.X_2,
    val list: Float,
    val onClick: kotlin.jvm.internal.Ref.IntRef,
    val padding: Boolean
) : (Y.m_2, Int) -> Unit {
    override fun invoke(composer0: Y.m_2, int0: Int) {
        // Kotlin's infix "and" binds tighter than "==", so the test is (int0 and 3) == 2: 2 and 6
        // pass, while 3 and 7 do not. It also needs z() to return true.
        if (int0 and 3 == 2 && (composer0 as Y.s_2).z()) {
            composer0.Q()
        } else {
            // Emits the layout node (measure policy, locals, key hash, modifier), then its two rows.
            val balanceBottomEdges = B.z_2.a(B.k_2.c, k0.d_2.w, composer0, 0)
            val rowMeasurePolicy = Y.z_2.u(composer0)
            val composer1 = composer0 as Y.s_2
            val localMap = composer1.l()
            val nodeModifier = k0.a_2.c(composer0, k0.q_2.a)
            val constructor = J0.j.b
            composer1.a0()
            if (composer1.S) {
                composer1.k(constructor)
            } else {
                composer1.k0()
            }
            Y.z_2.D(composer0, balanceBottomEdges, J0.j.f)
            Y.z_2.D(composer0, localMap, J0.j.e)
            val setKeyHash = J0.j.g
            // The s1.c_2.l call runs when S is set or when K() returns something other than
            // rowMeasurePolicy.
            if (composer1.S || composer1.K() != rowMeasurePolicy) {
                s1.c_2.l(rowMeasurePolicy, composer1, rowMeasurePolicy, setKeyHash)
            }
            Y.z_2.D(composer0, nodeModifier, J0.j.d)
            val topModifier = androidx.compose.foundation.layout.d_2.g(
                T4.b_2.n(B.Q0_2.a(k0.q_2.a, kind)), 0.0f, vector, 1
            )
            U.E_2.e(
                topModifier,
                U.q_2(1),
                summary.c,
                summary.d,
                summary.e,
                flag,
                panel,
                navigation,
                B.k_2.e,
                B.k_2.a,
                0,
                gap,
                size,
                row,
                composer0,
                905969712,
                3078
            )
            // The top call gets vector as its height argument and this one gets totalHeight -
            // vector, so the two sum to totalHeight. For example, 100 and 40 give 60 here.
            val bottomModifier = androidx.compose.foundation.layout.d_2.g(
                T4.b_2.n(B.Q0_2.a(k0.q_2.a, B.n0_2(kind, B.c_2.h))), 0.0f, totalHeight - vector, 1
            )
            val alignmentChanged = composer1.f(alignment)
            var offset = composer1.K()
            // The offset is rebuilt from alignment and stored with h0 only when f reports a change
            // or K() returns the Y.l_2.a sentinel; otherwise the stored value is reused.
            if (alignmentChanged || offset === Y.l_2.a) {
                offset = U.z_2(alignment)
                composer1.h0(offset)
            }
            U.E_2.e(
                bottomModifier,
                offset as U.t1_2,
                summary.c,
                summary.d,
                summary.e,
                oLong,
                dialog,
                list,
                B.k_2.d,
                B.k_2.a,
                onClick.element,
                padding,
                U.c0_2.c,
                U.c0_2.d,
                composer0,
                905969664,
                3456
            )
            composer1.p(true)
        }
    }

}
