package app.ads

/**
 * Raw string value of a Remote Config key and its source.
 */
data class AdRemoteConfigRawValue(
    val source: RemoteConfigSource,
    val rawValue: String,
)
