package bell2

import bell.BellScheduleGateway

class RefreshBellUseCase(
    val appRepository: app.settings.BellSettingsRepository,
    val bellRuntimeGateway: BellScheduleGateway
) {

    suspend fun scheduleRefresh(delaySecondsInput: String, enabled: Boolean) {
        // Non-digits are dropped, so "-5" gives 5. Empty or overflowing input falls back to 1
        // second, and 0 is raised to 1.
        val delaySeconds = delaySecondsInput.filter { it.isDigit() }.toLongOrNull()?.coerceAtLeast(1L) ?: 1L
        appRepository.updateSettings { it.copy(instantChimeOnStart = enabled, intervalValue = delaySeconds.coerceAtLeast(1L)) }
        bellRuntimeGateway.refreshSchedule()
    }

    suspend fun scheduleNotificationRefresh(showNextBellTime: Boolean) {
        appRepository.updateSettings { it.copy(showNextBellTime = showNextBellTime) }
        bellRuntimeGateway.refreshSchedule()
    }
}
