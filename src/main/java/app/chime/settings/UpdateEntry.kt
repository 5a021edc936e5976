package app.chime.settings

internal class UpdateEntry(
    private val owner: DiagnosticsViewModel,
    private val first: String,
    private val second: String,
    private val flag: Boolean,
) {
    suspend operator fun invoke() {
        // Forwards all three arguments to countStore unchanged and in order.
        owner.countStore.updateRefreshWindow(first, second, flag)
    }
}
