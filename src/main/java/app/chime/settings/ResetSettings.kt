package app.chime.settings

import transforms.TextLayoutHolder

internal class ResetSettings(
    private val owner: DiagnosticsViewModel,
) {
    suspend operator fun invoke() {
        // Applies a TextLayoutHolder(20) update to settingsStore, then turns the interactive
        // overlay off.
        owner.settingsStore.update(TextLayoutHolder(20))
        // copy keeps every other field of the current UI state.
        owner.uiState.value = owner.uiState.value.copy(
            interactiveOverlayEnabled = false,
        )
    }
}
