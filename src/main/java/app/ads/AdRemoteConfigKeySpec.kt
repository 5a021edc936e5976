package app.ads

/**
 * Describes a single Remote Config key: its value type, classification, defaults and,
 * for long values, the allowed range.
 */
data class AdRemoteConfigKeySpec(
    val key: String,
    val type: RemoteConfigType,
    val classification: RemoteConfigClassification,
    val booleanDefault: Boolean = false,
    val longDefault: Long = 0L,
    val longMinimum: Long = 0L,
    val longMaximum: Long = 0L,
    val stringDefault: String = "",
)
