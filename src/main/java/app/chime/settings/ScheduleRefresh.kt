package app.chime.settings

import app.ads.AdPolicyReducer

/**
 * Timeout is used only with full hourly chime options; state is read once per call.
 */
internal class ScheduleRefresh(
    private val owner: DiagnosticsViewModel,
    private val timeout: Long,
) {
    suspend operator fun invoke() {
        owner.settingsStore.update(
            AdPolicyReducer(
                // Without the full hourly chime options the value falls back to 60.
                owner.mainUiSource.state.value.let { state ->
                    if (state.hasFullHourlyChimeOptions) timeout else 60L
                },
                7,
            ),
        )
    }
}
