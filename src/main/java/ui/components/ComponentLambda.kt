/*
 * Holds fifteen values and, when invoked, passes thirteen of them in order, together with its
 * first argument, to U.E_2.d. The last two ints go through Y.z_2.G first.
 */
package ui.components

class ComponentLambda2(
    val event: k0.t_2,
    val flags: g0.d_2,
    val position: U0.X_2,
    val item: Float,
    val cursor: g0.d_2,
    val slot: U0.X_2,
    val index: g0.d_2,
    val body: n7.f_2,
    val spacing: Float,
    val spacing2: Float,
    val modifier: B.K0_2,
    val size: U.B2_2,
    val heart: U.D2_2,
    val hall: Int,
    val occurrence: Int

) : (Y.m_2, Int) -> Unit {
    override fun invoke(
        composer0: Y.m_2,
        int0: Int
    ) {
        // "hall or 1" forces the lowest bit on, so 4 becomes 5 and 5 stays 5; occurrence is
        // converted unchanged.
        U.E_2.d(
            event,
            flags,
            position,
            item,
            cursor,
            slot,
            index,
            body,
            spacing,
            spacing2,
            modifier,
            size,
            heart,
            composer0,
            Y.z_2.G(hall or 1),
            Y.z_2.G(occurrence)
        )
    }
}
