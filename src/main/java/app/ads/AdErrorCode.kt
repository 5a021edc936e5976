package app.ads

/** Kind of load failure: a transient error is retried once, no fill is not. */
enum class AdErrorCode { TRANSIENT, NO_FILL, UNKNOWN }
