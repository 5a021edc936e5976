package remoteconfig

/** Order in which default providers merge: a host override comes after the feature defaults. */
enum class ConfigLayer { FEATURE, HOST }
