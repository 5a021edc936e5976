package app.rater.ui

/**
 * Data class, so instances compare and print field by field.
 */
internal data class AppRaterDebugSnapshot(
    val firstUseAtMillis: Long?,
    val lastRatingPromptAtMillis: Long?,
    val nextRatingPromptAtMillis: Long?,
    val userChoice: String,
    val status: PromptState,
    val isEligibleToAskNow: Boolean,
    val promptCount: Int,
    val retryMultiplier: Int,
    val firstPromptDelayMillis: Long,
    val retryDelayMillis: Long,
)
