package app.ads

/** Load state of an inline ad slot. */
enum class LoadStatus { IDLE, LOADING, READY, ERROR }
