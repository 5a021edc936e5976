package app.chime.settings

internal class WaitUntilTime(
    private val owner: DiagnosticsViewModel,
    private val delayMillis: Long,
) {
    suspend operator fun invoke() {
        // delayMillis is stored as the mute range end without any conversion.
        owner.contentSource.updateMuteTimeRangeTo(delayMillis)
    }
}
