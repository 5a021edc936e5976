package chimesettings

import androidx.lifecycle.ViewModel
import app.settings.BellSettingsRepository
import bell.BellScheduleGateway
import premium.AdFreeManager
import tracking.EventTracker

/** View-model slot 1 of app/di: the chime interval's collaborators. No screen of the app asks for it. */
class ChimeIntervalPresenter(
    val settingsRepository: BellSettingsRepository,
    val scheduleGateway: BellScheduleGateway,
    val adFreeManager: AdFreeManager,
    val analytics: EventTracker,
) : ViewModel()
