/*
 * Holds one placement's immutable ad bookkeeping (status, counts, timestamps, failure details) and
 * checks whether its cooldown has passed since the last load.
 */
package app.ads

data class AdPlacementState(
    val placement: AdKind,
    val status: AdStatus = AdStatus.IDLE,
    val requestCount: Int = 0,
    val retryCount: Int = 0,
    val lastLoadTime: Long? = null,
    val lastShowTime: Long? = null,
    val lastFailureReason: String? = null,
    val blockedReason: AdAccessState? = null,
    val loadFailureKind: AdErrorCode? = null,
    val loadFailureCount: Int = 0,
    val retryAfter: Long? = null,
    val impressionCount: Int = 0,
    val isInFlight: Boolean = false,
) {
    // Placements without a fixed cooldown never count as elapsed.
    fun isCooldownElapsed(now: Long): Boolean {
        val last = lastLoadTime ?: return false
        // Banner cooldown is 14,400,000 ms and interstitial cooldown is 3,600,000 ms.
        val cooldown = when (placement) {
            AdKind.BANNER -> 4 * 60 * 60_000
            AdKind.INTERSTITIAL -> 60 * 60_000
            else -> return false
        }.toLong()
        // The check is inclusive: an interstitial loaded at 0 counts as elapsed once now reaches
        // 3,600,000.
        return now - last >= cooldown
    }
}
