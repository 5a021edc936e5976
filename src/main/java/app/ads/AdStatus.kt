package app.ads

/** Where a placement is in its load and show cycle. */
enum class AdStatus { IDLE, LOADING, READY, SHOWING, BLOCKED, ERROR }
