package app.chime.settings

internal class WaitUntilTime(
    private val owner: DiagnosticsViewModel,
    private val toMillis: Long,
) {
    suspend operator fun invoke() {
        // toMillis is stored as the mute range end without any conversion.
        owner.contentSource.updateMuteTimeRangeTo(toMillis)
    }
}
