/*
 * Writes interval or notification settings to the repository, then always asks the gateway to
 * rebuild the schedule.
 */
package bell2

import bell.BellScheduleGateway

class RefreshBellUseCase(
    val appRepository: app.settings.BellSettingsRepository,
    val bellRuntimeGateway: BellScheduleGateway
) {

    suspend fun scheduleRefresh(intervalInput: String, instantChimeOnStart: Boolean) {
        // Non-digits are dropped; an empty, zero or overflowing input becomes 1, so "x30" gives 30
        // and "0" gives 1.
        val interval = intervalInput.filter { it.isDigit() }.toLongOrNull()?.coerceAtLeast(1L) ?: 1L
        appRepository.updateSettings { it.copy(instantChimeOnStart = instantChimeOnStart, intervalValue = interval.coerceAtLeast(1L)) }
        bellRuntimeGateway.refreshSchedule()
    }

    suspend fun scheduleNotificationRefresh(showNextBellTime: Boolean) {
        appRepository.updateSettings { it.copy(showNextBellTime = showNextBellTime) }
        bellRuntimeGateway.refreshSchedule()
    }
}
