/*
 * Dispatches one bell service command to the service's runtime controller, chosen by the
 * ApplicationHolder value passed in. The AdFormat, LaunchResultForce, InstallStatus,
 * AppUpdaterGa4Tracker and EcpmFloorProfile values hand straight to controller methods.
 * UpdateDialogState rebuilds the running notification from settings and the next computed trigger.
 * ScreenParams plays the mini meditation end sound after checking running state, premium status,
 * the device mute decision and music playback. Settings are read from the controller's repository
 * at call time, so each branch acts on current values, and a null action does nothing.
 */
package bell

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import app.logging.TelemetryLogger
import net.zalrenor.chuongchanhniem.R
import net.zalrenor.chuongchanhniem.platform.bell.BellForegroundService
import schedule.BellMusicMode
import scheduling.ApplicationHolder
import scheduling.ApplicationHolder.*

suspend fun BellForegroundService.runBellAction(
    action: ApplicationHolder?,
    intent: Intent?,
    service: BellForegroundService,
) {
    // Every branch goes through the service parameter rather than the extension receiver.
    when (action) {
        AdFormat -> {
            // A missing intent or a missing extra both give false, so byUser is true only when the
            // intent carries that extra set to true.
            val byUser = intent?.getBooleanExtra("bell_service_extra_by_user", false) ?: false
            service.runtimeController.startSession(byUser)
        }

        LaunchResultForce -> {
            service.runtimeController.stopSession()
            // The foreground notification is removed before the service stops itself, so the ongoing
            // notification does not outlive the stopped session. The service stops after this
            // action with its start id, so a newer command that waits still runs.
            service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
            TelemetryLogger.logInfo("BellForegroundService", "stop action completed, stopping self")
        }

        InstallStatus -> service.runtimeController.onAlarmFired()
        AppUpdaterGa4Tracker -> service.runtimeController.refreshSchedule()
        EcpmFloorProfile -> service.runtimeController.rescheduleOnEntitlementChange()
        UpdateDialogState -> {
            val controller = service.runtimeController
            val settings = controller.appRepository.settings
            // This return leaves runBellAction itself, so no notification is touched while the
            // bell is not running.
            if (!settings.isRunning) return
            TelemetryLogger.logDebug("BellRuntimeController", "refreshNotificationIfRunning")
            val notificationController = controller.notifier
            // The next trigger is computed before the showNextBellTime check and is used only by
            // the else branch below.
            val nextBellAtMillis = controller.computeNextTrigger(settings)
            val notificationManager = notificationController.notificationManager
            // showNextBellTime is read again here through the notification controller's
            // repository. updateRunningNotification returns early when it is false, so this branch
            // is the only path that refreshes the label in that case.
            if (!notificationController.appRepository.settings.showNextBellTime) {
                // Without a next bell time, only relabel the running notification if it is still shown.
                if (notificationManager.activeNotifications.any { it.id == BellForegroundService.NOTIFICATION_ID }) {
                    TelemetryLogger.logDebug(
                        "BellNotificationController",
                        "refreshRunningNotification with running label",
                    )
                    val label = notificationController.context.getString(R.string.running)
                    notificationManager.notify(BellForegroundService.NOTIFICATION_ID, notificationController.buildNotification(label))
                } else {
                    TelemetryLogger.logDebug(
                        "BellNotificationController",
                        "skipRefreshRunningNotification activeNotification=false",
                    )
                }
            } else {
                notificationController.updateRunningNotification(nextBellAtMillis)
            }
        }

        ScreenParams -> {
            val controller = service.runtimeController
            val deviceStateReader = controller.systemStateProvider
            val settings = controller.appRepository.settings
            val configuredMode = settings.musicInteractionMode
            // Without an active premium status the configured mode is ignored and PLAY_TOGETHER is
            // used, so the skip-when-music check below only takes effect for premium users.
            val mode = if (!controller.isPremiumActive()) BellMusicMode.PLAY_TOGETHER else configuredMode
            if (settings.isRunning) {
                val deviceState = deviceStateReader.readDeviceState()
                // The mute decision is taken once, and its suppressSound and suppressVibration
                // flags go unchanged to playBell in both branches below.
                val decision = controller.reminderCalculator.resolveMuteDecision(settings, deviceState, controller.isPremiumActive())
                if (mode == BellMusicMode.SKIP_BELL_WHEN_MUSIC_PLAYING) {
                    val audioManager =
                        deviceStateReader.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    // When music is active in this mode, nothing is played and nothing is logged.
                    if (!audioManager.isMusicActive) {
                        controller.playback.playBell(
                            settings.miniMedEndSoundId,
                            decision.suppressSound,
                            decision.suppressVibration,
                            settings.miniMedEndCustomSoundUri,
                            mode,
                            controller.shouldForceMedia(settings.forceMediaOnHeadset, deviceState),
                        )
                    }
                } else {
                    // Any mode other than SKIP_BELL_WHEN_MUSIC_PLAYING, PAUSE_MUSIC included,
                    // plays at once; playBell itself takes audio focus for PAUSE_MUSIC.
                    controller.playback.playBell(
                        settings.miniMedEndSoundId,
                        decision.suppressSound,
                        decision.suppressVibration,
                        settings.miniMedEndCustomSoundUri,
                        mode,
                        controller.shouldForceMedia(settings.forceMediaOnHeadset, deviceState),
                    )
                }
            }
        }

        null -> Unit
    }
}
