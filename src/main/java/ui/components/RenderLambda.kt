/*
 * Forwards its five stored values and the first argument to colors.a, always passing the fixed
 * 196609 through Y.z_2.G.
 */
package ui.components

class RenderLambda2(
    val colors: U.E1_2,
    val item: z.k_2,
    val renderSetup: k0.t_2,
    val renderTriggerOptions: U.x1_2,
    val renderIdle: Boolean,
    val renderForm: Long,
    changed: Int
) : (Y.m_2, Int) -> Unit {
    override fun invoke(composer0: Y.m_2, int0: Int) {
        colors.a(item, renderSetup, renderTriggerOptions, renderIdle, renderForm, composer0, Y.z_2.G(196609))
    }
}
