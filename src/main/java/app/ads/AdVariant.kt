package app.ads

/** Which fullscreen format the startup shows. */
enum class AdVariant { APP_OPEN, INTERSTITIAL }
