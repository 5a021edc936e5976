package ad.flow

import app.io.ValueOffset

class AdLoadJob(
    private val owner: PlacementOwner,
    private val timeoutMs: Long,
) {

    suspend fun run() {
        val config = owner.config
        // Horizontal gives 1 as the last argument and any other direction gives 2; both middle
        // values are zero.
        val offset = ValueOffset.copy(
            timeoutMs, 0f, 0f,
            if (config.direction == Direction.Horizontal) 1 else 2,
        )
        // Both the loader path and the direct path run this same work.
        val acquired: suspend (Long) -> Unit = { value ->
            config.action(value)
        }
        val loader = config.loader
        // Hand the work to the loader only when the primary is ready or busy; otherwise run it directly
        if (loader != null && (config.primary.isReady() || config.primary.isBusy())) {
            loader.load(offset, acquired)
        } else {
            acquired(offset)
        }
    }
}
