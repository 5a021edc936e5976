package app.di

import androidx.compose.runtime.MutableState
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import remoteconfig.FetchException
import remoteconfig.RemoteConfigClient
import remoteconfig.RemoteConfigRepository

import kotlinx.coroutines.CoroutineScope

/**
 * Stores the remote value of "android_app_version" into versionState after a fetch.
 */
internal class AppVersionLoader(
    val repository: RemoteConfigRepository,
    val versionState: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.activate()
        // The default must exist and be a String, otherwise this cast throws before versionState
        // is written.
        val defaultVersion = repository.getDefault("android_app_version") as String
        // Where Firebase is not set up, the repository runs on its defaults.
        val configValue = try {
            RemoteConfigClient.getRemoteConfig().getValue("android_app_version")
        } catch (e: FetchException) {
            null
        }
        // Use the default unless the value came from a non-static source
        val version = if (configValue != null && configValue.source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            configValue.asString()
        } else {
            defaultVersion
        }
        versionState.value = version
    }
}
