package app.chime.settings

internal class ExpireAfter(
    private val owner: DiagnosticsViewModel,
    private val delayMillis: Long,
) {
    suspend operator fun invoke() {
        // delayMillis is stored as the mute range start without any conversion.
        owner.contentSource.updateMuteTimeRangeFrom(delayMillis)
    }
}
