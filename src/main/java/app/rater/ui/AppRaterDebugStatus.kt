package app.rater.ui

/** Where the rater stands, as the debug panel shows it. */
internal enum class AppRaterDebugStatus {
    FIRST_USE_NOT_RECORDED,
    WAITING_FOR_FIRST_PROMPT,
    WAITING_TO_RETRY,
    ELIGIBLE_TO_ASK,
    COMPLETED_POSITIVE,
    COMPLETED_NEGATIVE,
    DISABLED,
}
