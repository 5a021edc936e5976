package app.ads

/** Format of an inline ad slot; AdController maps ordinal 0 to native and 1 to banner. */
enum class AdFormat { NATIVE, BANNER }
