/*
 * Merges the providers' defaults into one typed map at construction, layer by layer in ConfigLayer
 * order, and fails fast on conflicts. activate() returns a cached config, or starts or joins a
 * single background fetch and records its result. Each fetch first pushes the defaults and fetch
 * interval to Firebase, then fetches, turning failures into FetchUnavailable or FetchFailed
 * values. One mutex guards all fetch state, and activate releases it before awaiting so the fetch
 * coroutine can take it.
 */
package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await

/** Owns the fetch lifecycle, one-shot activation and the registered defaults. */
internal class RemoteConfigRepository(
  private val client: RemoteConfigClient,
  defaultProviders: List<RemoteConfigDefaultsProvider>,
  private val scope: CoroutineScope,
  private val logger: RemoteConfigLogger,
  private val cacheExpirySeconds: Long = 86400L,
  private val clock: () -> Long = { System.currentTimeMillis() }
) {
  // Mutex is not reentrant, so no code path may await a fetch while holding it.
  private val mutex: Mutex = Mutex()
  private val defaults: Map<String, Any> =
    linkedMapOf<String, Any>().also { seenDefaults ->
      ConfigLayer.entries.forEach { layer ->
        val layerDefaults = linkedMapOf<String, Any>()
        // Providers within one layer are applied in list order.
        val sources = defaultProviders.filter { it.layer == layer }
        sources.forEach { source ->
          source.values.forEach { (key, value) ->
            val normalized =
              when (value) {
                is Boolean, is Long, is Double, is String -> value
                is Int -> value.toLong()
                is Float -> value.toDouble()
                else ->
                  throw IllegalArgumentException(
                    "Unsupported Remote Config default type ${value::class.java.name}."
                  )
              }
            // Int and Float are normalized first, so an Int 1 and a Long 1 from two providers
            // count as equal and don't conflict.
            val previous = layerDefaults.put(key, normalized)
            // Within one layer a key may repeat only with an equal value; "a" to 1 and "a" to 2
            // throw IllegalStateException.
            if (previous != null && previous != normalized) {
              error(
                "Remote Config default conflict for '$key' within the ${layer.name} layer; " +
                  "check ${source.name}."
              )
            }
          }
        }
        // A later layer may replace a value but not change its class: a Long overridden by a
        // String throws.
        layerDefaults.forEach { (key, value) ->
          seenDefaults[key]?.let { existing ->
            if (existing::class.java != value::class.java) {
              error(
                "Remote Config default type mismatch for '$key' between layers; " +
                  "check the host override."
              )
            }
          }
        }
        // Later layers overwrite earlier ones, so the last ConfigLayer entry wins.
        seenDefaults += layerDefaults
      }
    }
  private var inFlightFetch: Deferred<AdPlacement>? = null
  // Generation of the latest launch, so a finishing fetch can tell whether it still owns
  // inFlightFetch.
  private var fetchCounter: Long = 0
  private var fetchedConfig: AdPlacement? = null
  // Once set, every later activate returns it without fetching.
  private var activeConfig: AdPlacement? = null
  // Volatile because applySettings reads and writes it outside the mutex.
  @Volatile
  private var settingsApplied: Boolean = false

  suspend fun activate(): AdPlacement {
    mutex.withLock {
      // Fast paths: an active config, then a fetched one that gets promoted.
      activeConfig?.let { return@activate it }
      fetchedConfig?.let {
        activeConfig = it
        return@activate it
      }
    }

    // startFetch takes the lock itself, so it runs only after the block above has released it.
    val start: FetchStart = startFetch()
    return requireNotNull(start.task) { "Required value was null." }.await()
      .also {
        mutex.withLock {
          // The first caller to finish sets activeConfig; this call still returns its own fetch
          // result.
          if (activeConfig == null) {
            activeConfig = it
          }
        }
      }
  }

  /** Returns the registered default for [key]. */
  fun getDefault(key: String): Any =
    defaults[key] ?: throw IllegalArgumentException("No registered Remote Config default for '$key'.")

  private suspend fun applySettings() {
    // The flag is set only after both awaits succeed, so a failure makes the next fetch retry.
    if (settingsApplied) return
    // Registers the typed defaults, then applies the minimum fetch interval.
    val remoteConfig = RemoteConfigClient.getRemoteConfig()
    // Defaults are registered before any fetch, so reads before activation fall back to them.
    remoteConfig.setDefaultsAsync(defaults).await()
    val settings =
      FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(cacheExpirySeconds)
        .build()
    RemoteConfigClient.getRemoteConfig().setConfigSettingsAsync(settings).await()
    settingsApplied = true
  }

  private suspend fun startFetch(): FetchStart {
    return mutex.withLock {
      // Joins a running fetch instead of launching a second; a completed deferred left in the slot
      // is not reused.
      inFlightFetch?.let { if (!it.isCompleted) return@startFetch FetchStart(it, started = false, notEligible = false) }

      // If fetch 1 finishes after fetch 2 launched, it sees counter 2, not 1, and leaves fetch 2
      // in the slot.
      fetchCounter += 1
      val expectedGeneration = fetchCounter
      val launched: Deferred<AdPlacement> =
        scope.async {
          try {
            val fetchedConfigCandidate: AdPlacement = fetchAndActivateSafely()

            mutex.withLock {
              fetchedConfig = fetchedConfigCandidate
            }
            fetchedConfigCandidate
          } finally {
            mutex.withLock {
              // Only the latest fetch clears the in-flight slot.
              if (fetchCounter == expectedGeneration) {
                inFlightFetch = null
              }
            }
          }
        }

      // The lock is still held, so the coroutine's own lock waits and the slot is set before it
      // can be cleared.
      inFlightFetch = launched
      FetchStart(launched, started = true, notEligible = false)
    }
  }


  // Failures become values, so awaiting callers get a result instead of an exception.
  private suspend fun fetchAndActivateSafely(): AdPlacement =
    try {
      applySettings()
      FetchSucceeded(client.fetchAndActivate())
    } catch (e: kotlinx.coroutines.CancellationException) {
      // Rethrown so coroutine cancellation propagates instead of becoming FetchFailed.
      throw e
    } catch (e: FetchException) {
      // getRemoteConfig throws FetchException when Firebase isn't initialized.
      logger.w("Firebase Remote Config is not initialized; using defaults.")
      FetchUnavailable
    } catch (error: Exception) {
      // Logs only the exception's class name, not its message.
      logger.w(
        "Fetch failed; the Remote Config SDK will report the default error.",
        mapOf("error" to error::class.java.simpleName)
      )
      FetchFailed(error)
    }

}
