package app.bell2

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.RemoteConfigManager
import app.data.AppRepository
import bell2.BellRefreshCoordinator
import app.runtime.BellSettingsProvider
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Settings edits go through bellRuntimeGateway. The screen state lives in viewModelScope and stays
 * empty until settings arrive.
 */
class BellViewModel(
    val context: Context,
    savedStateHandle: SavedStateHandle,
    settingsProvider: BellSettingsProvider,
    appRepository: AppRepository,
    val bellRuntimeGateway: BellRefreshCoordinator,
    val remoteConfigManager: RemoteConfigManager,
) : ViewModel() {

    /**
     * This comes from the "target" argument. A missing value becomes 0, which SettingsUpdater
     * writes to the main bell slot.
     */
    val monitorBellId: Int = savedStateHandle.get<Int>("target") ?: 0

    // Maps the stored settings into the list state for this screen.
    val uiState: StateFlow<BellListUiState> =
        C7.t_2(5, C7.T_2(settingsProvider.settingsRepository.settingsFlow), this)
            .stateIn(
                viewModelScope,
                C7.c0_2.a(2),
                BellListUiState(emptyList(), 0, "", false, false)
            )
}
