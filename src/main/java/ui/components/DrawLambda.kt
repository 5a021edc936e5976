/*
 * Calls t0.e_2.k on p1 with colors.a(b, true), half of p1.T(U.E1_2.b), and p2.a.
 */
package ui.components

class DrawLambda2(
    val colors: U.x1_2,
    val b: Boolean
) : (t0.e_2, q0.a_2) -> Unit {
    override fun invoke(
        p1: t0.e_2,
        p2: q0.a_2
    ) {
        t0.e_2.k(
            p1,
            colors.a(b, true),
            p1.T(U.E1_2.b) / 2f,
            p2.a,
            null,
            120
        )
    }
}
