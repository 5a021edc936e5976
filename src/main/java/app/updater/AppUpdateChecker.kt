/*
 * Decides whether the installed app should move to a given remote version string. It reads the
 * installed versionName from PackageManager, trims the remote string, parses both with
 * parseVersion and compares them field by field. The result is an AppUpdateEvaluation holding the
 * decision and the trimmed remote version. Every early exit yields NoUpdate: the installed version
 * can't be read, or either string fails to parse.
 */
package app.updater

import android.content.Context
import android.util.Log

internal object AppUpdateChecker {
    fun checkForUpdate(
        context: Context,
        remoteVersion: String?,
    ): AppUpdateEvaluation {
        val startMessage = "check start remoteVersion=$remoteVersion"
        // If Log.d itself throws, the same text goes to standard output instead, so logging can
        // never abort the check.
        runCatching { Log.d("AppUpdater", startMessage) }
            .onFailure { println("AppUpdater: $startMessage") }

        // A getPackageInfo exception and a null versionName both end up as null here and take the
        // early return below.
        val currentVersion = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull()
        var decision: UpdateDecision = UpdateDecision.NoUpdate

        if (currentVersion == null) {
            val message = "evaluate no current version package=${context.packageName}"
            runCatching { Log.d("AppUpdater", message) }
                .onFailure { println("AppUpdater: $message") }
            // Unlike the later exits, this one reports a null remote version rather than the
            // trimmed string.
            return AppUpdateEvaluation(decision, null)
        }

        // A null remote becomes an empty string, so from here on the evaluation always carries a
        // non-null string.
        val remoteVersionRaw = remoteVersion?.trim() ?: ""
        logDebug("evaluate currentVersion=$currentVersion remoteVersionRaw=$remoteVersionRaw")

        val parsedCurrent = parseVersion(currentVersion)
        if (parsedCurrent == null) {
            logDebug("evaluate invalid currentVersion=$currentVersion")
            return AppUpdateEvaluation(decision, remoteVersionRaw)
        }
        val parsedRemote = parseVersion(remoteVersionRaw)
        if (parsedRemote == null) {
            logDebug("evaluate invalid remoteVersion=$remoteVersionRaw")
            return AppUpdateEvaluation(decision, remoteVersionRaw)
        }

        // Compare semantic parts. If the remote version is older or equal, we do nothing.
        if (parsedRemote != parsedCurrent) {
            // Checks major, then minor, then patch. With current 1.4.2, remote 2.0.0 or 1.5.0
            // gives ForceUpdate, 1.4.3 gives OptionalUpdate, and 1.3.9 gives NoUpdate.
            decision = when {
                parsedRemote.major > parsedCurrent.major -> UpdateDecision.ForceUpdate
                parsedRemote.major < parsedCurrent.major -> UpdateDecision.NoUpdate
                parsedRemote.minor > parsedCurrent.minor -> UpdateDecision.ForceUpdate
                parsedRemote.minor < parsedCurrent.minor -> UpdateDecision.NoUpdate
                parsedRemote.patch > parsedCurrent.patch -> UpdateDecision.OptionalUpdate
                else -> UpdateDecision.NoUpdate
            }
        }

        // Equal parsed versions skip the when above and keep the initial NoUpdate.
        val decisionText = updateTypeName(decision)
        logDebug("evaluate parsedCurrent=$parsedCurrent parsedRemote=$parsedRemote decision=$decisionText")
        return AppUpdateEvaluation(decision, remoteVersionRaw)
    }
}
