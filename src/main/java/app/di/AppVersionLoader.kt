package app.di

import Y.d0_2

import remoteconfig.RemoteConfigRepository

import kotlinx.coroutines.CoroutineScope

/**
 * Stores the remote value of "android_app_version" into versionState after a fetch.
 */
class AppVersionLoader(
    val repository: RemoteConfigRepository,
    val versionState: d0_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.fetch()
        // The default must exist and be a String, otherwise this cast throws before versionState
        // is written.
        val defaultVersion = repository.defaultValue("android_app_version") as String
        val configValue = repository.dataSource.remoteConfig().a("android_app_version")
        // Use the default unless the value came from a non-static source
        val version = if (configValue.a != 0) configValue.a() else defaultVersion
        versionState.value = version
    }
}
