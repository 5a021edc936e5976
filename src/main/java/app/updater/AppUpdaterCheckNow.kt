/*
 * Runs one on-demand update check and turns the result into Compose state changes, a Play in-app
 * update flow or a store dialog. run wraps checkNow so the checking flag is cleared however
 * checkNow ends. checkNow maps the Play update info into an UpdateInfo and picks one of three
 * paths: finish a downloaded flexible update, resume an immediate one, or ask the checker for a
 * fresh decision. A fresh decision goes through resolveUpdateAction. Each branch that then starts
 * a flow or opens a dialog records it through saveLastShown with the version, an update type and a
 * presentation label.
 */
package app.updater

import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import net.zalrenor.chuongchanhniem.R
import updater.AppUpdaterGa4Tracker

/**
 * Takes the MutableState holders that the caller's UI reads; this class only writes to them
 * (dialog state, remote version, install status and the checking flag).
 */
internal class AppUpdaterCheckNow(
    private val appUpdater: AppUpdater,
    private val uiConfig: AppUpdaterUiConfig,
    private val dialogConfig: AppUpdaterUiConfig,
    private val updateLauncher: ActivityResultLauncher<IntentSenderRequest>,
    private val checker: AppUpdateChecker,
    private val context: Context,
    private val dialogStateHolder: MutableState<UpdateDialogState?>,
    private val remoteVersionHolder: MutableState<String?>,
    private val preferences: SharedPreferences,
    private val ga4Tracker: AppUpdaterGa4Tracker,
    private val installStatusHolder: MutableState<AppUpdateStatus?>,
    private val checkingHolder: MutableState<Boolean>,
) {
    /**
     * The finally block clears checkingHolder even when checkNow throws or is cancelled, so the
     * checking flag never stays true after this call.
     */
    suspend fun run() {
        try {
            checkNow()
        } finally {
            checkingHolder.value = false
            logDebug("checkNow finish appName=${dialogConfig.appName} remoteVersion=${dialogConfig.remoteVersion}")
        }
    }

    private suspend fun checkNow() {
        // The presentation used for the recovery choice comes from uiConfig. The other settings,
        // and the experience passed to resolveUpdateAction, come from dialogConfig.
        val presentation = uiConfig.experience
        val fallbackToStoreRedirect = dialogConfig.fallbackToStoreRedirect
        val onExternalFlowStarting = dialogConfig.onExternalFlowStarting
        val remoteVersion = dialogConfig.remoteVersion
        // A null result leaves updateInfo null, and that forces the TriggerResult path below.
        val appUpdateInfo = appUpdater.fetchAppUpdateInfo()
        val updateInfo =
            appUpdateInfo?.let { info ->
                UpdateInfo(
                    isFlexibleAllowed = info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE),
                    isImmediateAllowed = info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE),
                    installStatus = appUpdater.statusFromCode(info.installStatus()),
                    isUpdateDownloaded = info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS,
                )
            }

        // Order matters here: a DOWNLOADED install status wins over everything else. For example,
        // status DOWNLOADED with IN_APP_IMMEDIATE presentation still gives PromptCompleteFlexible,
        // not ResumeImmediate.
        val action =
            when {
                updateInfo?.installStatus == AppUpdateStatus.DOWNLOADED -> {
                    AppUpdaterCheckNowAction.PromptCompleteFlexible
                }

                updateInfo != null &&
                    presentation == UpdatePresentation.IN_APP_IMMEDIATE &&
                    updateInfo.isUpdateDownloaded -> {
                    AppUpdaterCheckNowAction.ResumeImmediate
                }

                else -> AppUpdaterCheckNowAction.TriggerResult
            }

        when (action) {
            AppUpdaterCheckNowAction.PromptCompleteFlexible -> {
                logDebug("recovery action=PromptCompleteFlexible")
                // Only the restart dialog is raised; no evaluation and no saveLastShown happen on
                // this path.
                dialogStateHolder.value = UpdateDialogState.RESTART
            }

            AppUpdaterCheckNowAction.ResumeImmediate -> {
                logDebug("recovery action=ResumeImmediate")
                // appUpdateInfo cannot be null here because updateInfo was built from it.
                // onExternalFlowStarting runs before control passes to the Play flow.
                appUpdateInfo?.let { info ->
                    onExternalFlowStarting()
                    appUpdater.startUpdateFlow(
                        appUpdateInfo = info,
                        launcher = updateLauncher,
                        updateType = AppUpdateType.IMMEDIATE,
                    )
                }
            }

            AppUpdaterCheckNowAction.TriggerResult -> {
                val evaluation =
                    checker.checkForUpdate(context, remoteVersion)
                // The evaluated remote version is published even when the resolved action turns
                // out to be NoAction.
                remoteVersionHolder.value = evaluation.remoteVersion
                // This local action shadows the outer recovery action.
                val action =
                    resolveUpdateAction(
                        evaluation.decision,
                        dialogConfig.experience,
                        updateInfo,
                        fallbackToStoreRedirect,
                    )
                logDebug(
                    "checkNow launchResult=$action decision=${updateTypeName(evaluation.decision)} appName=${dialogConfig.appName}",
                )

                when (action) {
                    UpdateAction.NoAction -> {
                        logDebug("checkNow no action appName=${dialogConfig.appName}")
                    }

                    UpdateAction.StartImmediateInApp -> {
                        // When the Play info is null, this action does nothing at all, even if
                        // fallback is enabled.
                        appUpdateInfo?.let { info ->
                            onExternalFlowStarting()
                            // The Boolean from startUpdateFlow picks the path. True records an
                            // in-app immediate showing. False opens the store dialog only when
                            // fallbackToStoreRedirect is set; otherwise the check ends silently.
                            if (
                                appUpdater.startUpdateFlow(
                                    appUpdateInfo = info,
                                    launcher = updateLauncher,
                                    updateType = AppUpdateType.IMMEDIATE,
                                )
                            ) {
                                saveLastShown(
                                    prefs = preferences,
                                    ga4Tracker = ga4Tracker,
                                    version =
                                        evaluation.remoteVersion,
                                    updateType = UpdateType.FORCE,
                                    presentation = "in_app_immediate",
                                )
                            } else if (fallbackToStoreRedirect) {
                                saveLastShown(
                                    prefs = preferences,
                                    ga4Tracker = ga4Tracker,
                                    version = evaluation.remoteVersion,
                                    updateType = UpdateType.FORCE,
                                    presentation = "store_dialog",
                                )
                                dialogStateHolder.value = UpdateDialogState.FORCE
                            }
                        }
                    }

                    UpdateAction.StartFlexibleInApp -> {
                        // The flexible flow runs only when isUpdateAvailable accepts the evaluated
                        // remote version; otherwise the branch is skipped.
                        if (AppUpdateDecisionEngine.isUpdateAvailable(evaluation.remoteVersion)) {
                            appUpdateInfo?.let { info ->
                                onExternalFlowStarting()
                                if (
                                    appUpdater.startUpdateFlow(
                                        appUpdateInfo = info,
                                        launcher = updateLauncher,
                                        updateType = AppUpdateType.FLEXIBLE,
                                    )
                                ) {
                                    saveLastShown(
                                        prefs = preferences,
                                        ga4Tracker = ga4Tracker,
                                        version = evaluation.remoteVersion,
                                        updateType = UpdateType.OPTIONAL,
                                        presentation = "in_app_flexible",
                                    )
                                    // Marks the install as PENDING so observers of
                                    // installStatusHolder can follow the download, and a short
                                    // toast reports that it started.
                                    installStatusHolder.value = AppUpdateStatus.PENDING
                                    Toast.makeText(
                                        context,
                                        R.string.app_updater_flexible_download_started,
                                        Toast.LENGTH_SHORT,
                                    ).show()
                                } else if (fallbackToStoreRedirect) {
                                    saveLastShown(
                                        prefs = preferences,
                                        ga4Tracker = ga4Tracker,
                                        version = evaluation.remoteVersion,
                                        updateType = UpdateType.OPTIONAL,
                                        presentation = "store_dialog",
                                    )
                                    dialogStateHolder.value = UpdateDialogState.OPTIONAL
                                }
                            }
                        }
                    }

                    // This action never starts a Play flow. It records a store_dialog showing and
                    // raises the FORCE dialog, with no availability check.
                    UpdateAction.StartForceInApp -> {
                        saveLastShown(
                            prefs = preferences,
                            ga4Tracker = ga4Tracker,
                            version = evaluation.remoteVersion,
                            updateType = UpdateType.FORCE,
                            presentation = "store_dialog",
                        )
                        dialogStateHolder.value = UpdateDialogState.FORCE
                    }

                    UpdateAction.StartStoreRedirectFlexible -> {
                        // Uses the same availability gate as the flexible in-app path before
                        // recording and showing the OPTIONAL dialog.
                        if (AppUpdateDecisionEngine.isUpdateAvailable(evaluation.remoteVersion)) {
                            saveLastShown(
                                prefs = preferences,
                                ga4Tracker = ga4Tracker,
                                version = evaluation.remoteVersion,
                                updateType = UpdateType.OPTIONAL,
                                presentation = "store_dialog",
                            )
                            dialogStateHolder.value = UpdateDialogState.OPTIONAL
                        }
                    }
                }
            }
        }
    }
}
