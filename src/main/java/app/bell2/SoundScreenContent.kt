/*
 * Lays out the bell screen body inside the given inner padding. The padding is applied to a
 * full-size modifier, further adjusted with 8f and 0f, and handed to h5.b_2.b together with a 10f
 * arrangement and a SoundListContent lambda. That lambda is rebuilt and passed to h0 only when one
 * of the nine input checks reports a change or K() returns Y.l_2.a. Otherwise the object that K()
 * returned is reused.
 */
package app.bell2

import app.ads.ScreenModel

class SoundScreenContent(
    val state: BellListUiState,
    val soundEnabled: Boolean,
    val onClick: () -> Any?,
    val onLongClick: () -> Any?,
    val onReset: () -> Any?,
    val picker: ScreenModel,
    val titleRes: Int?,
    val onPick: (Any?) -> Any?,
    val onRemove: (Any?) -> Any?
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val innerPadding = p1 as B.v0_2
        val composer = p2 as Y.m_2
        var changed = p3 as Int
        // The 2 and 4 bits are filled from f(innerPadding) only when neither is set yet. shouldRun
        // is false only when changed and 0x13 equals 18, for example 18 or 50.
        if ((changed and 6) == 0) {
            changed = changed or (if ((composer as Y.s_2).f(innerPadding)) 4 else 2)
        }
        val shouldRun = (changed and 0x13) != 18
        val skipBit = changed and 1
        val composerImpl = composer as Y.s_2
        if (composerImpl.N(skipBit, shouldRun)) {
            val modifier = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.d_2.c, innerPadding),
                8f,
                0f
            )
            val arrangement = B.k_2.g(10f)
            // The infix or does not short-circuit, so every input is checked on every run, even
            // after an earlier check has already reported a change.
            val anyChanged = composerImpl.h(state) or
                composerImpl.g(soundEnabled) or
                composerImpl.f(onClick) or
                composerImpl.f(onLongClick) or
                composerImpl.f(onReset) or
                composerImpl.h(picker) or
                composerImpl.f(titleRes) or
                composerImpl.f(onPick) or
                composerImpl.f(onRemove)
            var content = composerImpl.K()
            // Rebuild the list content only when an input changed
            if (anyChanged || content === Y.l_2.a) {
                val listContent = SoundListContent(
                    state, soundEnabled, onClick, onLongClick, onReset, picker, titleRes, onPick, onRemove
                )
                composerImpl.h0(listContent)
                content = listContent
            }
            // The cast to a one-argument function holds for both the newly built SoundListContent
            // and the object K() returned.
            h5.b_2.b(
                24576, 494, arrangement, null, null, composerImpl, null, modifier,
                content as (Any?) -> Any?, null, null, false
            )
        } else {
            composerImpl.Q()
        }
        return Unit
    }
}
