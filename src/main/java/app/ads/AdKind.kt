package app.ads

/** The ad formats, in the order the inventory catalog and its unit ids follow. */
enum class AdKind { APP_OPEN, INTERSTITIAL, NATIVE, BANNER, REWARDED }
