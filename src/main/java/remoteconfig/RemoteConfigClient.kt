package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.tasks.await

/** Thin wrapper over the Firebase Remote Config SDK. */
internal class RemoteConfigClient {
  /** Fetches remote values and activates them; returns whether fetched values were activated. */
  suspend fun fetchAndActivate(): Boolean =
    getRemoteConfig().fetchAndActivate().await() ?: false

  companion object {
    /** Returns the default Remote Config instance, failing with [FetchException] when Firebase is not set up. */
    @JvmStatic
    fun getRemoteConfig(): FirebaseRemoteConfig =
      try {
        // Rethrown as FetchException so the repository can fall back to defaults instead of
        // treating it as a generic fetch failure.
        FirebaseRemoteConfig.getInstance()
      } catch (error: IllegalStateException) {
        throw FetchException("Firebase Remote Config is not initialized.", error)
      }
  }
}
