package app.chime.settings

internal class ExpireAfter(
    private val owner: DiagnosticsViewModel,
    private val fromMillis: Long,
) {
    suspend operator fun invoke() {
        // fromMillis is stored as the mute range start without any conversion.
        owner.contentSource.updateMuteTimeRangeFrom(fromMillis)
    }
}
