/*
 * Pairs a raw Remote Config string with the source it came from.
 */
package app.ads

import remoteconfig.ValueSource

data class AdRemoteConfigRawValue(
    val source: ValueSource,
    val rawValue: String,
)
