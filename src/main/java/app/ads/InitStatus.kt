package app.ads

/** State of the Mobile Ads SDK initialisation. */
enum class InitStatus { NOT_INITIALIZED, INITIALIZING, INITIALIZED, FAILED }
