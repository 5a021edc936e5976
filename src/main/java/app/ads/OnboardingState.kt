package app.ads

/** Whether the ad consent onboarding still has to run. */
enum class OnboardingState { NOT_REQUIRED, REQUIRED_PENDING, COMPLETED }
