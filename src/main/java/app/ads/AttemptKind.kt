package app.ads

/** Whether an inline load is the first one or the retry after a failure. */
enum class AttemptKind { INITIAL_LOAD, RETRY }
