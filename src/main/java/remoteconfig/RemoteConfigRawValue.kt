/*
 * Pairs a raw string value with the source it came from.
 */
package remoteconfig

internal data class RemoteConfigRawValue(
  val source: ValueSource,
  val rawValue: String
)
