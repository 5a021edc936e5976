package app.bell2

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bells.Bell
import app.settings.BellSettingsRepository
import bell2.BellRefreshCoordinator
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import remoteconfig.RemoteConfigRepository

/**
 * Settings edits go through refreshCoordinator. The screen state lives in viewModelScope and stays
 * empty until settings arrive.
 */
class BellViewModel internal constructor(
    val context: Context,
    savedStateHandle: SavedStateHandle,
    settingsRepository: BellSettingsRepository,
    val refreshCoordinator: BellRefreshCoordinator,
    internal val remoteConfigManager: RemoteConfigRepository,
) : ViewModel() {

    /**
     * This comes from the "target" argument, which the route declares as a string. A missing
     * value becomes 0, which SettingsUpdater writes to the main bell slot.
     */
    val targetSlot: Int = savedStateHandle.get<Any?>("target")?.toString()?.toIntOrNull() ?: 0

    // Maps the stored settings into the list state for this screen: the target slot's sound.
    val uiState: StateFlow<BellListUiState> =
        settingsRepository.settingsFlow.map { settings ->
            val (soundId, name, uri) = when (targetSlot) {
                1 -> Triple(settings.miniMedStartSoundId, settings.miniMedStartCustomSoundName, settings.miniMedStartCustomSoundUri)
                2 -> Triple(settings.miniMedEndSoundId, settings.miniMedEndCustomSoundName, settings.miniMedEndCustomSoundUri)
                else -> Triple(settings.bellSoundId, settings.customSoundName, settings.customSoundUri)
            }
            BellListUiState(Bell.all, soundId, name, uri.isNotBlank(), soundId == -2)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            BellListUiState(emptyList(), 0, "", false, false)
        )

    /** Saves bundled bell [bellId] in the target slot, then runs onFinish. */
    fun selectBell(bellId: Int, onFinish: () -> Unit) {
        viewModelScope.launch { ScheduleBellCoroutine(this@BellViewModel, onFinish, bellId)(this) }
    }

    /** Keeps a custom sound, picked as a document or a ringtone, with its name in the target slot. */
    suspend fun updateSoundCoroutine(uri: String, name: String) {
        UpdateSoundCoroutine(this, uri, name)(viewModelScope)
    }
}
