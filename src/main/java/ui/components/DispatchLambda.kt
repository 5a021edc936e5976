/*
 * id 0 calls U.C0_2.b with br cast to x0.f_2, and any other id calls U.C0_2.a with br cast to
 * w0.b_2. A br of the wrong type throws ClassCastException. initialValue gets its lowest bit set
 * by "or 1".
 */
package ui.components

class DispatchLambda(
    val br: Any,
    val paragraphSetter: String,
    val modifier: k0.t_2,
    val color: Long,
    val initialValue: Int,
    val bottomLeft: Int,
    val id: Int

) : (Y.m_2, Int) -> Unit {
    override fun invoke(
        composer0: Y.m_2, int0: Int
    ) {
        when (id) {
            0 -> U.C0_2.b(
                br as x0.f_2,
                paragraphSetter,
                modifier,
                color,
                composer0,
                Y.z_2.G(initialValue or 1),
                bottomLeft
            )
            else-> U.C0_2.a(
                br as w0.b_2,
                paragraphSetter,
                modifier,
                color,
                composer0,
                Y.z_2.G(initialValue or 1),
                bottomLeft
            )
        }
    }
}
