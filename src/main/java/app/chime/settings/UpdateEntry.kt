package app.chime.settings

internal class UpdateEntry(
    private val owner: DiagnosticsViewModel,
    private val minInput: String,
    private val maxInput: String,
    private val instantChime: Boolean,
) {
    suspend operator fun invoke() {
        // Forwards all three arguments to refreshCoordinator unchanged and in order.
        owner.refreshCoordinator.updateRefreshWindow(minInput, maxInput, instantChime)
    }
}
