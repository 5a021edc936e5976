/*
 * Result of starting a fetch: the deferred to await, plus status flags.
 */
package remoteconfig

import kotlinx.coroutines.Deferred

internal data class FetchStart(
  val task: Deferred<AdPlacement>?,
  val started: Boolean,
  val notEligible: Boolean
)
