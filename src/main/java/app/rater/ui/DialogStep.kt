package app.rater.ui

/** The rating dialog that is open: the intro question or one of its follow-ups. */
internal enum class DialogStep {
    Intro,
    Positive,
    Negative,
}
