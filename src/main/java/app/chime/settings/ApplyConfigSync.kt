/*
 * Sets the clock to fixed interval mode, then asks toggleStore to schedule a refresh for key with
 * force.
 */
package app.chime.settings

import app.bell3.IntervalMode

internal class ApplyConfigSync(
    private val owner: DiagnosticsViewModel,
    private val key: String,
    private val force: Boolean,
) {
    suspend operator fun invoke() {
        owner.clock.setIntervalMode(IntervalMode.FIXED)
        owner.toggleStore.scheduleRefresh(key, force)
    }
}
