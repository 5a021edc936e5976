package app.ads

/** Why the last consent request ended as it did. */
enum class ConsentResultCode { UNKNOWN, REQUIRES_ACTION, NOT_REQUIRED, OBTAINED, LIMITED_ADS, DENIED, ERROR, SDK_UNAVAILABLE }
