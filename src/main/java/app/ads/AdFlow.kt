package app.ads

/** The consent-related flow that is on screen, if any. */
enum class AdFlow { NONE, ONBOARDING, PRIVACY }
