package app.about

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.di.AppVersionLoader
import app.rater.ui.AppRaterUiConfig
import app.rater.ui.DialogHost
import app.updater.AppUpdaterUiConfig
import app.updater.DebugUpdateStatusSection
import remoteconfig.RemoteConfigRepository

/**
 * The host's rating prompt and update check, under the name its compiled caller
 * (app/di/HostActivityLambda) gives it: the rater asks once its delay since [installTime] has
 * passed, and the updater compares the remote "android_app_version" with the installed version.
 */
@Composable
internal fun AboutScreen(appName: String, installTime: Long, packageName: String, repository: RemoteConfigRepository) {
    val remoteVersion = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(repository) { AppVersionLoader(repository, remoteVersion).invoke(this) }
    DialogHost(AppRaterUiConfig(appName, firstTimeUsing = installTime, preferencesName = "${packageName}_preferences"))
    DebugUpdateStatusSection(AppUpdaterUiConfig(appName, remoteVersion = remoteVersion.value))
}

/** When the app was first installed, 0 where the package info cannot be read. */
internal fun Context.firstInstallTime(): Long = runCatching {
    if (Build.VERSION.SDK_INT >= 33) {
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L)).firstInstallTime
    } else {
        packageManager.getPackageInfo(packageName, 0).firstInstallTime
    }
}.getOrDefault(0L)
