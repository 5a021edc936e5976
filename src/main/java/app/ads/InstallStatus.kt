package app.ads

/** The kind of screen in the foreground, which decides whether an app-open ad may cover it. */
enum class InstallStatus { SPLASH, ONBOARDING, PRIVACY_FLOW, PREMIUM_FLOW, MAIN_CONTENT }
