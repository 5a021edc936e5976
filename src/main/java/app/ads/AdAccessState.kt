package app.ads

/** Why an ad may or may not be requested or shown. */
enum class AdAccessState { ELIGIBLE, ADS_DISABLED, AD_FREE, CONSENT_REQUIRED, PLACEMENT_DISABLED, GRACE_PERIOD, FIRST_SESSION_AD_FREE, COOLDOWN_ACTIVE, OPPORTUNITY_SKIPPED }
