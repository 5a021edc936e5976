package app.ads

/** The occasions on which a fullscreen ad may show. */
enum class AdChannel { STARTUP_APP_OPEN, RESUME_APP_OPEN, STARTUP_INTERSTITIAL, INTERSTITIAL, REWARDED }
