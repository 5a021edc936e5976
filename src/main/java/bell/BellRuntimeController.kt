/*
 * Drives a running bell session: starting and stopping it, handling each fired alarm, and
 * recomputing the next ring time when settings, entitlement or device state change. Most
 * scheduling paths read settings from appRepository and get a timing from scheduleCalculator. They
 * persist that timing through updateSettings with a TimingUpdateFunction, arm or cancel the alarm
 * via alarmScheduler, and refresh the running notification with the same trigger. Plus status,
 * checked by isPremiumActive, switches schedule computation to active-period mode and unlocks the
 * music and headset options. verifyAndRestoreSchedule is the only path guarded by the mutex, and
 * it may call findNextTrigger and refreshSchedule while holding it.
 */
package bell

import android.app.AlarmManager
import android.content.Context
import android.media.AudioManager
import android.os.Build
import app.analytics.BellSessionStartEvent
import app.bell.BellMuteScheduler
import app.logging.LogEvent
import app.logging.LogReason
import app.logging.TelemetryLogger
import app.settings.BellSettingsRepository
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import premium.AdFreeManager
import premium.AdFreeStatus
import schedule.AppSettings
import schedule.BellMusicMode
import tracking.EventTracker
import java.util.Calendar
import net.zalrenor.chuongchanhniem.platform.bell.BellForegroundService

/**
 * scheduleCalculator computes ring times and quiet-hour boundaries, while reminderCalculator is
 * used only for the mute decision when an alarm fires.
 */
class BellRuntimeController(
    val appRepository: BellSettingsRepository,
    private val scheduleCalculator: BellMuteScheduler,
    val alarmScheduler: BellAlarmScheduler,
    val notifier: BellNotificationController,
    val reminderCalculator: BellMuteScheduler,
    val systemStateProvider: DeviceStateReader,
    val playback: BellPlaybackExecutor,
    private val analyticsTracker: EventTracker?,
    private val supportEntitlementProvider: AdFreeStatus
) {
    /**
     * Serializes verifyAndRestoreSchedule calls, so concurrent restore attempts run one after
     * another instead of interleaving their check-then-schedule steps.
     */
    private val mutex = Mutex()

    /**
     * Computes the next trigger time for the given settings without persisting anything.
     */
    fun computeNextTrigger(settings: AppSettings): Long? {
        // Settings values count seconds or minutes; for example, intervalValue 15 with
        // useSecondInterval off gives 15 × 60000 = 900000 ms.
        val unitMs = if (settings.useSecondInterval) 1000L else 60000L
        val interval = settings.intervalValue
        val firstBell = settings.firstBellTimeMillis

        return when {
            // Random Mode with a pre-chosen interval
            interval == 0L && firstBell > 0L && settings.currentRandomIntervalValue > 0L -> {
                // Returns the pending random ring even if it already lies in the past, and makes
                // no quiet-hour adjustment here.
                firstBell + (settings.currentRandomIntervalValue * unitMs)
            }
            // Fixed Mode
            interval != 0L -> {
                // With Plus the calculator decides, using the current time and active-period mode.
                if (isPremiumActive()) {
                    scheduleCalculator.computeNextRingTime(settings, System.currentTimeMillis(), useActivePeriodMode = true).triggerAtMillis
                } else {
                    // Without an anchor bell there is no grid to align to, so the result is null.
                    if (firstBell > 0L) {
                        val effectiveInterval = if (settings.useAsChime) settings.hourlyChimeIntervalValue else interval
                        // Chime mode uses its own interval, and values below 1 are raised to 1 so
                        // intervalMs is never zero and the division below cannot fail.
                        val safeInterval = if (effectiveInterval < 1) 1L else effectiveInterval
                        val intervalMs = safeInterval * unitMs
                        val now = System.currentTimeMillis()

                        // Picks the first grid point firstBell + k·intervalMs strictly after now.
                        // Example: with intervalMs 900000 and now = firstBell + 2000000,
                        // intervalsPassed is 2 and the candidate is firstBell + 2700000. A now
                        // exactly on a grid point moves to the next one.
                        var candidate = if (now <= firstBell) {
                            firstBell + intervalMs
                        } else {
                            val elapsedTime = now - firstBell
                            val intervalsPassed = elapsedTime / intervalMs
                            firstBell + (intervalsPassed + 1) * intervalMs
                        }

                        // Safe respect for quiet hours
                        var loopCounter = 0
                        // Runs at most eight passes. Each pass asks for the end of the quiet
                        // period covering the candidate, where null means it is outside quiet
                        // hours, and otherwise snaps to the first grid point at or after that end.
                        // A candidate still in quiet hours after eight passes is returned anyway.
                        while (loopCounter++ < 8) {
                            val endOfQuiet = scheduleCalculator.nextQuietEnd(settings, candidate)
                            if (endOfQuiet == null) break
                            // Calculate how many intervals were skipped during quiet hours
                            val diff = endOfQuiet - firstBell
                            // Ceiling division keeps the bell on the original grid. Example: a
                            // quiet end at firstBell + 5000000 with intervalMs 900000 gives
                            // (5000000 + 899999) / 900000 = 6, so the candidate becomes firstBell
                            // + 5400000. A quiet end at or before firstBell gives one interval.
                            val skipped = if (diff <= 0) 1L else (diff + intervalMs - 1L) / intervalMs
                            candidate = firstBell + (skipped * intervalMs)
                        }
                        candidate
                    } else {
                        null
                    }
                }
            }
            else -> null
        }
    }

    /**
     * Handles one fired alarm. It computes and stores the next timing, re-arms the alarm and
     * updates the notification, then plays either the mini-meditation start bell or the normal
     * bell unless the music check skips playback.
     */
    suspend fun onAlarmFired() {
        val settings = appRepository.settings
        var musicMode = settings.musicInteractionMode
        // Without Plus the music option is always treated as playing together, so the
        // skip-when-music branch below needs Plus.
        if (!isPremiumActive()) {
            musicMode = BellMusicMode.PLAY_TOGETHER
        }

        // An alarm arriving after the session stopped is logged and dropped without rescheduling.
        if (!settings.isRunning) {
            TelemetryLogger.logSchedule(
                tag = "BellRuntimeController",
                functionName = "onAlarmFired",
                event = LogEvent.IGNORE,
                reason = LogReason.NOT_RUNNING,
                extra = "alarmIgnored=true"
            )
            return
        }

        val isEligiblePlus = isPremiumActive()
        // The anchor is not reset here; startSession is the path that can request a reset.
        val result = scheduleCalculator.computeNextRingTime(
            settings,
            resetAnchor = false,
            useActivePeriodMode = isEligiblePlus
        )
        
        val nextTriggerStr = result.triggerAtMillis?.let { TelemetryLogger.formatTimestamp(it) } ?: "none"
        val firstBellTimeStr = TelemetryLogger.formatTimestamp(result.firstBellTimeMillis)

        TelemetryLogger.logSchedule(
            tag = "BellRuntimeController",
            functionName = "onAlarmFired",
            event = LogEvent.RING,
            reason = LogReason.ALARM_FIRED,
            extra = "nextTrigger=$nextTriggerStr firstBell=$firstBellTimeStr randomValue=${result.chosenRandomIntervalValue}"
        )

        appRepository.updateSettings(
            TimingUpdateFunction(
                timing = result,
                kind = 0
            )
        )

        // Re-schedule before any mute checks
        if (result.triggerAtMillis != null) {
            alarmScheduler.scheduleAlarm(result.triggerAtMillis, source = "alarm_fired_reschedule")
        } else {
            alarmScheduler.cancel()
        }

        notifier.updateRunningNotification(result.triggerAtMillis)

        // Mute checks happen after re-scheduling
        val deviceState = systemStateProvider.readDeviceState()
        // The mute decision uses the settings read at the start of this call, not the ones just
        // persisted.
        val muteDecision = reminderCalculator.resolveMuteDecision(settings, deviceState, isPremiumActive())
        val forceMedia = shouldForceMedia(settings.forceMediaOnHeadset, deviceState)

        // Returning here skips only playback, because the next alarm and notification are already
        // in place; that is why rescheduling comes first.
        if (musicMode == BellMusicMode.SKIP_BELL_WHEN_MUSIC_PLAYING) {
            val audioManager = systemStateProvider.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (audioManager.isMusicActive) {
                return
            }
        }

        TelemetryLogger.logInfo(
            key = "BellRuntimeController",
            message = "alarmFired muteReasons=${muteDecision.reasons} suppressSound=${muteDecision.suppressSound} suppressVibration=${muteDecision.suppressVibration}"
        )

        val interval = settings.intervalValue
        // Chime mode always takes the normal bell branch, even when mini-meditation is enabled.
        val playsMiniMeditation = (settings.isMiniMeditationEnabled && (interval == 0L || interval > 0L)) && !settings.useAsChime
        
        if (playsMiniMeditation) {
            // Plays the start sound now; the end sound comes from a separate alarm rather than
            // from a delay in this coroutine.
            playback.playBell(
                soundId = settings.miniMedStartSoundId,
                suppressSound = muteDecision.suppressSound,
                suppressVibration = muteDecision.suppressVibration,
                customSoundUri = settings.miniMedStartCustomSoundUri,
                mode = musicMode,
                forceMedia = forceMedia
            )

            // Schedule the end bell after the configured delay
            val endBellTime = System.currentTimeMillis() + (settings.miniMeditationDelaySeconds * 1000L)
            
            // The end bell is due delay × 1000 ms from now (300 s gives 300000 ms) and is armed
            // directly through AlarmManager instead of through scheduleAlarm.
            val am = alarmScheduler.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Before Android 12 exact alarms need no permission check, so canExact is true there.
            val canExact = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || am.canScheduleExactAlarms()
            // Request code 1989 with the end-meditation action identifies this alarm, and
            // stopSession builds the same pair to cancel it, so both places must change together.
            val endIntent = alarmScheduler.buildPendingIntent(
                triggerAtMillis = endBellTime,
                scheduleMode = if (canExact) "exact" else "fallback",
                source = "mini_meditation_delay",
                requestCode = 1989,
                action = "net.zalrenor.chuongchanhniem.action.BELL_END_MINI_MEDITATION"
            )

            // 31 is Android 12 (S); without exact-alarm permission the inexact idle-allowed
            // variant is used, which may fire late.
            if (Build.VERSION.SDK_INT >= 31) {
                if (canExact) {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, endBellTime, endIntent)
                } else {
                    am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, endBellTime, endIntent)
                }
            } else {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, endBellTime, endIntent)
            }
        } else {
            playback.playBell(
                soundId = settings.bellSoundId,
                suppressSound = muteDecision.suppressSound,
                suppressVibration = muteDecision.suppressVibration,
                customSoundUri = settings.customSoundUri,
                mode = musicMode,
                forceMedia = forceMedia
            )
        }
    }

    /**
     * Recomputes the pending ring after the Plus status changes, keeping a still-future random
     * ring but moving it out of inactive or quiet time.
     */
    suspend fun rescheduleOnEntitlementChange() {
        val settings = appRepository.settings
        if (!settings.isRunning) return

        val firstBell = settings.firstBellTimeMillis
        val now = System.currentTimeMillis()
        val unitMs = if (settings.useSecondInterval) 1000L else 60000L
        val interval = settings.intervalValue

        val result = if (interval == 0L && firstBell > 0L && settings.currentRandomIntervalValue > 0L) {
            // Random interval with a pre-chosen value: keep the current cycle.
            val randomVal = settings.currentRandomIntervalValue
            val targetTime = firstBell + (randomVal * unitMs)

            if (targetTime > now) {
                // With Plus, move to the next active time; otherwise move past the end of quiet hours.
                val adjustedTime = if (isPremiumActive()) {
                    // nextActiveTime may return null, which leaves no trigger and cancels the
                    // alarm below.
                    scheduleCalculator.nextActiveTime(settings, targetTime)
                } else {
                    scheduleCalculator.nextQuietEnd(settings, targetTime) ?: targetTime
                }
                
                // Map the pending time back to 'firstBell' so the NEXT cycle calculates D+n from its start.
                val firstBellTime = if (adjustedTime != null) adjustedTime - (randomVal * unitMs) else firstBell
                NextBellSchedule(adjustedTime, randomVal, firstBellTime)
            } else {
                // If the value is old, we have to fall through to generate a new one
                scheduleCalculator.computeNextRingTime(settings, now, false, useActivePeriodMode = isPremiumActive())
            }
        } else {
            // Standard behavior for fixed intervals or uninitialized random
            scheduleCalculator.computeNextRingTime(settings, now, false, useActivePeriodMode = isPremiumActive())
        }

        appRepository.updateSettings(
            TimingUpdateFunction(
                timing = result,
                kind = 1
            )
        )

        if (result.triggerAtMillis != null) {
            alarmScheduler.scheduleAlarm(result.triggerAtMillis, source = "entitlement_change")
        } else {
            alarmScheduler.cancel()
        }

        notifier.updateRunningNotification(result.triggerAtMillis)
    }

    /**
     * Recomputes the next ring from current settings, stores it and re-arms or cancels the alarm,
     * and does nothing when stopped. It takes no lock, so it can be called from inside
     * verifyAndRestoreSchedule.
     */
    suspend fun refreshSchedule() {
        val settings = appRepository.settings
        if (!settings.isRunning) {
            TelemetryLogger.logDebug("BellRuntimeController", "refreshScheduleIfRunning ignored because runtime is stopped")
            return
        }

        val result = scheduleCalculator.computeNextRingTime(settings, resetAnchor = false, useActivePeriodMode = isPremiumActive())
        val nextTriggerStr = result.triggerAtMillis?.let { TelemetryLogger.formatTimestamp(it) } ?: "none"
        val firstBellTimeStr = TelemetryLogger.formatTimestamp(result.firstBellTimeMillis)

        TelemetryLogger.logSchedule(
            tag = "BellRuntimeController",
            functionName = "refreshScheduleIfRunning",
            event = LogEvent.REFRESH,
            reason = LogReason.SETTINGS_REFRESH,
            extra = "nextTrigger=$nextTriggerStr firstBell=$firstBellTimeStr randomValue=${result.chosenRandomIntervalValue}"
        )

        appRepository.updateSettings(
            TimingUpdateFunction(
                timing = result,
                kind = 2
            )
        )

        if (result.triggerAtMillis != null) {
            alarmScheduler.scheduleAlarm(result.triggerAtMillis, source = "refresh_schedule")
        } else {
            alarmScheduler.cancel()
        }

        notifier.updateRunningNotification(result.triggerAtMillis)
    }

    /**
     * In random mode this returns a still-future pending ring unchanged and without writing, and
     * otherwise draws a new timing and persists it. Fixed mode defers to computeNextTrigger, which
     * writes nothing.
     */
    suspend fun findNextTrigger(settings: AppSettings): Long? {
        val unitMs = if (settings.useSecondInterval) 1000L else 60000L
        val interval = settings.intervalValue

        return if (interval == 0L) {
            val firstBell = settings.firstBellTimeMillis
            val randomVal = settings.currentRandomIntervalValue
            
            if (firstBell > 0L && randomVal > 0L) {
                val pendingTarget = firstBell + (randomVal * unitMs)
                // A pending target at or before now counts as stale and is replaced by a freshly
                // computed timing.
                if (pendingTarget > System.currentTimeMillis()) {
                    return pendingTarget
                }
            }
            
            val result = scheduleCalculator.computeNextRingTime(settings, System.currentTimeMillis(), resetAnchor = false, useActivePeriodMode = isPremiumActive())
            // Persist the new pending info
            appRepository.updateSettings(
                TimingUpdateFunction(
                    timing = result,
                    kind = 4
                )
            )
            result.triggerAtMillis
        } else {
            computeNextTrigger(settings)
        }
    }

    fun shouldForceMedia(forceMediaOnHeadset: Boolean, deviceState: LaunchResultStore): Boolean {
        // Media output is forced only with Plus, the headset setting on and a headset or
        // Bluetooth route active.
        return isPremiumActive() && forceMediaOnHeadset && deviceState.btRouteActive
    }

    /**
     * Starts or resumes the session, where byUser is true for a user start and false for a
     * restore. The schedule anchor is reset for a user start or when the session was not already
     * running.
     */
    suspend fun startSession(byUser: Boolean) {
        val settings = appRepository.settings
        val now = System.currentTimeMillis()
        val currentRunning = settings.isRunning
        val currentUseAsChime = settings.useAsChime
        val currentInstantChime = settings.instantChimeOnStart

        TelemetryLogger.logInfo(
            key = "BellRuntimeController",
            message = "startSession byUser=$byUser isRunning=$currentRunning interval=${settings.intervalValue} " +
                    "useSecondInterval=${settings.useSecondInterval} instantChime=$currentInstantChime useAsChime=$currentUseAsChime"
        )

        val isRestart = byUser || !currentRunning
        // isRestart is passed in the resetAnchor position, the argument the other calls name
        // explicitly.
        val result = scheduleCalculator.computeNextRingTime(settings, now, isRestart, useActivePeriodMode = isPremiumActive())

        // Instant chime on a user start, unless in hourly chime mode
        val shouldInstantChime = byUser && currentInstantChime && !currentUseAsChime
        // The instant chime changes only the armed alarm and the notification; the calculator's
        // timing is still what gets stored.
        val finalTrigger = if (shouldInstantChime) now + 500L else result.triggerAtMillis

        val nextTriggerStr = finalTrigger?.let { TelemetryLogger.formatTimestamp(it) } ?: "none"
        val firstBellTimeStr = TelemetryLogger.formatTimestamp(result.firstBellTimeMillis)

        TelemetryLogger.logSchedule(
            tag = "BellRuntimeController",
            functionName = "startSession",
            event = LogEvent.START,
            reason = if (byUser) LogReason.USER_START else LogReason.BOOT_RESTORE,
            extra = "triggerAt=$nextTriggerStr firstBell=$firstBellTimeStr randomValue=${result.chosenRandomIntervalValue}"
        )

        appRepository.updateSettings(
            TimingUpdateFunction(
                timing = result,
                kind = 3
            )
        )

        if (finalTrigger != null) {
            val source = if (byUser) "user_start_session" else "runtime_start_session"
            alarmScheduler.scheduleAlarm(finalTrigger, source = source)
        } else {
            alarmScheduler.cancel()
        }

        notifier.updateRunningNotification(finalTrigger)

        // Settings are read again after the update so analytics reflect the stored values.
        val freshSettings = appRepository.settings
        // Track only real user-initiated starts
        if (byUser) {
            val intervalMinutes = freshSettings.intervalValue
            // Chime takes precedence over random, so a chime session with intervalValue 0 is
            // reported as hourly_chime.
            val mode = when {
                freshSettings.useAsChime -> "hourly_chime"
                intervalMinutes == 0L -> "random"
                else -> "fixed"
            }
            val fixedInterval = when (mode) {
                "fixed" -> intervalMinutes.toInt()
                "hourly_chime" -> freshSettings.hourlyChimeIntervalValue.toInt()
                else -> null
            }
            val randomMin = if (mode == "random") freshSettings.randomIntervalMinValue.toInt() else null
            val randomMax = if (mode == "random") freshSettings.randomIntervalMaxValue.toInt() else null
            // Quiet hours are sent as minutes of the day in the default time zone, and with muting
            // off the range is 0 to 1440. Example: 22:00 to 06:00 gives 1320 and 360, and
            // overnight is true because the end is smaller.
            var quietFrom = 0
            var quietTo = 24 * 60
            var overnight = false
            if (freshSettings.muteInTimeRange) {
                val calFrom = Calendar.getInstance().apply { timeInMillis = freshSettings.muteTimeRangeFromMillis }
                val calTo = Calendar.getInstance().apply { timeInMillis = freshSettings.muteTimeRangeToMillis }
                quietFrom = calFrom.get(Calendar.HOUR_OF_DAY) * 60 + calFrom.get(Calendar.MINUTE)
                quietTo = calTo.get(Calendar.HOUR_OF_DAY) * 60 + calTo.get(Calendar.MINUTE)
                overnight = quietTo < quietFrom
            }
            // When analyticsTracker is null nothing is sent.
            analyticsTracker?.onEvent(BellSessionStartEvent(mode, fixedInterval, randomMin, randomMax, quietFrom, quietTo, overnight))
        }
    }

    /**
     * Stops sound and releases audio focus, cancels both the main alarm and the end-of-meditation
     * alarm, marks the session stopped and removes the running notification.
     */
    suspend fun stopSession() {
        TelemetryLogger.logInfo("BellRuntimeController", "stopSession")

        // Ensure all audio and system resources are released
        TelemetryLogger.logInfo("BellPlaybackExecutor", "stop playback")
        playback.soundPlayer.stop()
        playback.abandonAudioFocus()

        alarmScheduler.cancel()
        val am = alarmScheduler.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The intent built with default arguments is cancelled both through AlarmManager and on
        // itself, in addition to alarmScheduler.cancel().
        val pendingIntent = alarmScheduler.buildPendingIntent()
        am.cancel(pendingIntent)
        pendingIntent.cancel() // Also cancel the PendingIntent itself
        // The end bell of a mini-meditation (request 1989) goes with the session.
        am.cancel(alarmScheduler.buildPendingIntent(requestCode = 1989, action = "net.zalrenor.chuongchanhniem.action.BELL_END_MINI_MEDITATION"))
        
        // Clearing the random value means a later start cannot reuse the old pending random ring
        // through computeNextTrigger or findNextTrigger, which both need it above zero.
        appRepository.updateSettings { it.copy(currentRandomIntervalValue = 0L, isRunning = false) }

        TelemetryLogger.logDebug("BellNotificationController", "clearRunningNotification")
        // The ID comes from BellForegroundService, so this removes that service's notification.
        notifier.notificationManager.cancel(BellForegroundService.NOTIFICATION_ID)

        TelemetryLogger.logSchedule(
            tag = "BellRuntimeController",
            functionName = "stopSession",
            event = LogEvent.STOP,
            reason = LogReason.USER_STOP,
            extra = "runtimeStopped=true"
        )
    }

    /**
     * Plus counts as active only when the ad-free entitlement value is true and the Plus feature
     * is enabled in settings. The cast requires the provider to be an AdFreeManager.
     */
    fun isPremiumActive(): Boolean {
        val isEntitlementActive = (supportEntitlementProvider as AdFreeManager).adFreeFlow.value
        return isEntitlementActive && appRepository.settings.plusFeatureEnabled
    }

    /**
     * Returns true when it armed a restored alarm or refreshed the schedule, and false when the
     * session is stopped or an alarm already exists.
     */
    suspend fun verifyAndRestoreSchedule(source: String): Boolean {
        mutex.withLock {
            val settings = appRepository.settings
            if (!settings.isRunning) {
                TelemetryLogger.logDebug(
                    "BellRuntimeController",
                    "verifyAndRestoreScheduleIfRunning skipped because runtime is stopped source=$source"
                )
                return false
            }

            val existingAlarm = alarmScheduler.isScheduled()
            if (existingAlarm) {
                TelemetryLogger.logDebug(
                    "BellRuntimeController",
                    "verifyAndRestoreScheduleIfRunning found scheduled alarm source=$source"
                )
                // When an alarm is already set only the notification is refreshed, using
                // computeNextTrigger so nothing is persisted.
                notifier.updateRunningNotification(computeNextTrigger(settings))
                return false
            }

            // findNextTrigger may persist a newly drawn random timing before this alarm is armed.
            val nextTrigger = findNextTrigger(settings)
            if (nextTrigger == null) {
                TelemetryLogger.logDebug(
                    "BellRuntimeController",
                    "verifyAndRestoreScheduleIfRunning no restorable trigger source=$source"
                )
                // refreshSchedule does not lock the mutex, so calling it here cannot deadlock;
                // kotlinx Mutex is not reentrant, so adding a lock there would deadlock.
                refreshSchedule()
                return true
            }

            TelemetryLogger.logSchedule(
                tag = "BellRuntimeController",
                functionName = "verifyAndRestoreScheduleIfRunning",
                event = LogEvent.REFRESH,
                reason = LogReason.BOOT_RESTORE,
                extra = "source=$source restoredTrigger=${TelemetryLogger.formatTimestamp(nextTrigger)}"
            )
            alarmScheduler.scheduleAlarm(nextTrigger, source = "restore_existing_alarm")
            notifier.updateRunningNotification(nextTrigger)
            return true
        }
    }
}
