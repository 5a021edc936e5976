/*
 * Builds the about screen content for MainHostActivity in two levels. Case 0 wraps a new instance
 * of itself, with caseIndex 1, inside AppTheme via g0.e_2.d. Any other case reads the app name,
 * first install time and package name from the activity and hands them, with the repository, to
 * AboutScreen. In both cases the body runs only when composer.N accepts the changed flags;
 * otherwise composer.Q is called.
 */
package app.di

import Y.s_2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import app.about.AboutScreen
import remoteconfig.RemoteConfigRepository
import app.theme.AppTheme

import net.zalrenor.chuongchanhniem.R
import net.zalrenor.chuongchanhniem.features.app.presentation.MainHostActivity

class HostActivityLambda(
    val activity: MainHostActivity,
    val repository: RemoteConfigRepository,
    val caseIndex: Int
) : Function2<Any?, Any?, Any> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        val changed = changedArg as Int
        when (caseIndex) {
            0 -> {
                val composer = composerArg as s_2
                // With changed = 2, (2 and 3) is 2, so the second argument is false; with changed
                // = 3 it is true.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    AppTheme(false, 0, g0.e_2.d(-1354259182, HostActivityLambda(activity, repository, 1), composer), composer, 3072, 7)
                } else {
                    composer.Q()
                }
                return Unit
            }
            else -> {
                val composer = composerArg as s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val context: Context = activity
                    val appName = context.getString(R.string.app_name)
                    // Falls back to 0 when the package info cannot be read
                    val installTime = runCatching {
                        // API 33 and above use the PackageInfoFlags overload, and older levels use
                        // the int overload, both with no flags set.
                        if (Build.VERSION.SDK_INT >= 33) {
                            context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0L)).firstInstallTime
                        } else {
                            context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
                        }
                    }.getOrDefault(0L)
                    val packageName = context.packageName
                    AboutScreen(appName, installTime, packageName, repository, composer, 0)
                } else {
                    composer.Q()
                }
                return Unit
            }
        }
    }
}
