/*
 * Forwards title, text, icon, badge and compositeKeyHash, with the first argument, to U.k1_2.h.
 * changed gets its lowest bit set before Y.z_2.G, and changed1 passes unchanged.
 */
package ui.components

class SurfaceContentLambda2(
    val title: () -> Unit,
    val text: k0.t_2,
    val icon: Boolean,
    val badge: U.z0_2,
    val compositeKeyHash: g0.d_2,
    val changed: Int,
    val changed1: Int
) : (Y.m_2, Int) -> Unit {
    override fun invoke(
        composer0: Y.m_2,
        int0: Int
    ) {
        U.k1_2.h(
            title,
            text,
            icon,
            badge,
            compositeKeyHash,
            composer0,
            Y.z_2.G(this.changed or 1),
            changed1
        )
    }
}
