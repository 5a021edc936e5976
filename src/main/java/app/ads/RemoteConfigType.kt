package app.ads

/** Value type of an ad remote-config key. */
enum class RemoteConfigType { BOOLEAN, INTEGER, ENUM }
