package app.settings

import kotlinx.coroutines.flow.StateFlow
import schedule.AppSettings

/** The settings as they change, for the host activity. */
class ObserveSettingsUseCase(val repository: BellSettingsRepository) {
    operator fun invoke(): StateFlow<AppSettings> = repository.settingsFlow
}
