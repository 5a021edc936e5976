package app.ads

/** Why an app-open ad on resume is allowed or not. */
enum class PlacementReason { ALLOWED, PLACEMENT_DISABLED, NOT_BACKGROUNDED_LONG_ENOUGH, UNSAFE_CONTEXT }
