/*
 * Named set of default values contributed to one configuration layer.
 */
package remoteconfig

data class RemoteConfigDefaultsProvider(
  val name: String,
  val values: Map<String, Any>,
  val layer: ConfigLayer = ConfigLayer.FEATURE
)
