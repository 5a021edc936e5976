package app.ads

/** Outcome recorded for an ad opportunity. */
enum class ResultKind { SHOWN, BLOCKED, NOT_READY, FAILED, LOAD_STARTED, READY, INTEGRATION_ERROR }
