package app.ads

/** The eCPM floor that picks the ad unit id of each format. */
enum class EcpmFloorProfile { HIGH, MEDIUM, ALL_PRICES }
