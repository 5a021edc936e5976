package app.splash

/** What the splash asks its screen to do next. */
sealed interface SplashEvent

/** No startup ad applies: go on to onboarding. */
object OpenOnboarding : SplashEvent

/** Check the startup ad's result. */
object CheckResult : SplashEvent
