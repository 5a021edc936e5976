/*
 * Runs a foreground service that rings a bell or vibrates at a stored interval, re-arming itself
 * through AlarmManager with a broadcast to RingBellReceiver. Commands arrive as intent actions in
 * onStartCommand: start arms the first alarm, each ring action arms the next one and then decides
 * whether to sound, update-interval cancels and re-arms, and stop cancels the alarm and ends the
 * service. scheduleNextRing keeps an anchor time, RING_BELL_FIRST_TIME, in preferences and steps
 * from it by the interval, so fixed-interval rings stay on one grid. Dependencies come from the
 * Hilt component in onCreate, which must run before any code that reads preferenceHelper,
 * notificator or soundPlayer.
 */
package net.zalrenor.chuongchanhniem.features.services

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.util.Log

import alarms.AlarmScheduler

import components.ComponentHolder

import dagger.hilt.android.internal.managers.ServiceComponentManager

import di.ServiceComponentImpl

import foreground.ForegroundStarter

import injection.RingBellServiceInjector

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import net.zalrenor.chuongchanhniem.R
import net.zalrenor.chuongchanhniem.features.main.MainActivity
import net.zalrenor.chuongchanhniem.features.receivers.RingBellReceiver

import preferences.PreferenceHelper

import utils.Notificator
import utils.SoundPlayer

/**
 * Service to handle ring the bell
 */

class RingBellService : Service(), ComponentHolder {

    @Volatile
    private var componentManager: ServiceComponentManager? = null

    /**
     * Set in injectDependencies during onCreate; reading any of these three before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var notificator: Notificator
    lateinit var soundPlayer: SoundPlayer
    lateinit var preferenceHelper: PreferenceHelper

    /**
     * Held in memory only, so a new service instance starts with false; action_update_interval
     * therefore also checks the stored IS_RUNNING flag.
     */
    private var running = false
    private val lock = Any()
    /**
     * Guards injectDependencies so the providers are queried once per instance.
     */
    private var injected = false
    /**
     * Read from preferences on every access, so a change takes effect at the next schedule without
     * restarting the service.
     */
    private val isUseAsChime: Boolean
        get() {
            return preferenceHelper.db.getBoolean("USE_AS_CHIME", false)
        }

    /**
     * Returns the service's Hilt component, creating its manager at most once even if several
     * threads call at the same time.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ServiceComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Injection has to come first because startForegroundNotification uses notificator.
     */
    override fun onCreate() {
        injectDependencies()
        startForegroundNotification()
    }

    private fun injectDependencies() {
        if (!injected) {
            injected = true
            // The component and each provided value are cast to concrete types, so a mismatch
            // throws ClassCastException here instead of failing later.
            val applicationComponent =
                ((generatedComponent() as RingBellServiceInjector) as ServiceComponentImpl).appComponent
            notificator =
                Notificator(
                    applicationComponent.contextProvider.get() as Context,
                    applicationComponent.notificationManagerProvider.get() as NotificationManager
                )
            soundPlayer = applicationComponent.soundPlayerProvider.get() as SoundPlayer
            preferenceHelper = applicationComponent.preferenceHelperProvider.get() as PreferenceHelper
        }
        // Runs the base Service.onCreate after injection
        super.onCreate()
    }

    /**
     * Computes the next ring time in epoch millis, arms the receiver alarm for it and returns it.
     * isStartingService and isRepeating both reset the anchor to the start of the current minute,
     * and chime mode then moves the anchor to the top of the hour.
     */
    private fun scheduleNextRing(isRepeating: Boolean, isStartingService: Boolean): Long {
        // Align to the start of the current minute
        val set = Calendar.getInstance().also {
            it.set(Calendar.MILLISECOND, 0)
            it.set(Calendar.SECOND, 0)
        }

        // Multiplier that turns the stored interval into seconds: 1 when the interval is in
        // seconds, 60 when it is in minutes. The default 15 in minutes gives 15 * 1000 * 60 =
        // 900000 ms.
        val secondHour =
            if (preferenceHelper.db.getBoolean("USE_SECOND_INTERVAL", false)) 1 else 60

        var bellInterval =
            (preferenceHelper.db.getLong("RING_BELL_INTERVAL", 15) * 1000 * secondHour)

        // Both flags restart the grid from the minute in which the service was started or the
        // interval was changed.
        if (isStartingService) {
            preferenceHelper.save(set.timeInMillis, "RING_BELL_FIRST_TIME")
        }

        if (isRepeating) {
            preferenceHelper.save(set.timeInMillis, "RING_BELL_FIRST_TIME")
        }

        if (isUseAsChime) {
            // Chime mode counts from the start of the hour
            set[Calendar.MINUTE] = 0
            // This resets the anchor on every call, so in chime mode rings fall on multiples of
            // the interval after the hour; 15 minutes gives :00, :15, :30 and :45.
            preferenceHelper.save(set.timeInMillis, "RING_BELL_FIRST_TIME")
        }

        if (bellInterval == 0L) {
            // Pick a random interval between the stored bounds and remember it
            val bellIntervalRandom = (preferenceHelper.db.getLong("RING_BELL_INTERVAL_RANDOM_MIN", 5)..preferenceHelper.db.getLong(
                "RING_BELL_INTERVAL_RANDOM_MAX",
                90
            )).random()
            // The bounds use the same unit as the fixed interval; random() throws
            // NoSuchElementException when MIN exceeds MAX, because the range is then empty.
            preferenceHelper.save(
                bellIntervalRandom,
                "RING_BELL_INTERVAL_RANDOM"
            )
            bellInterval = bellIntervalRandom * secondHour * 1000
        }

        // Used when no stepping runs, as in random mode: one interval from now, so a random 30 in
        // minutes rings 30 minutes later.
        var futureSet = System.currentTimeMillis() + bellInterval

        val currentInterval =
            preferenceHelper.db.getLong("RING_BELL_INTERVAL", 15)

        // Only a fixed interval is stepped along the anchor grid; a random interval is always
        // timed from now.
        if (currentInterval != 0L) {
            // With nothing stored, the anchor is the start of the current minute.
            var currentSystemMillis =
                preferenceHelper.db.getLong("RING_BELL_FIRST_TIME", set.timeInMillis)

            // Steps from the anchor until it passes now. With a 15-minute interval, anchor 10:00
            // and now 10:32, it visits 10:15, 10:30 and 10:45, ends with futureSet 10:45 and
            // leaves the anchor saved at 10:30. If the anchor is already in the future, the loop
            // does not run and futureSet stays one interval from now.
            while (currentSystemMillis < System.currentTimeMillis()) {
                currentSystemMillis += bellInterval

                Log.e(
                    "xxx",
                    "Sound should play at this time" + SimpleDateFormat(
                        "HH:mm",
                        Locale.getDefault()
                    ).format(Date(currentSystemMillis))
                )

                preferenceHelper.save(
                    currentSystemMillis - bellInterval,
                    "RING_BELL_FIRST_TIME"
                )
                futureSet = currentSystemMillis
            }
        }

        // Cancels the pending alarm before re-arming; the matching intent and request code make
        // the new PendingIntent equal to the old one for cancel.
        if (isRepeating) {
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val ringBellPendingIntent = createReceiverPendingIntent()
            alarmManager.cancel(ringBellPendingIntent)
            ringBellPendingIntent.cancel()
        }
        // On a plain start the first ring is set half a second past the start of the current
        // minute, a time already past, so AlarmManager fires it at once instead of a full interval
        // later.
        if (isStartingService && !isUseAsChime)
            futureSet = set.timeInMillis + 500

        // In chime mode the notification is refreshed on every schedule. IDs 11 to 13 count as
        // vibration here, as in the ring action.
        if (isUseAsChime) {
            val isBellSound =
                preferenceHelper.db.getInt("BELL_SOUND", 0) <= 10 ||
                        preferenceHelper.db.getInt("BELL_SOUND", 0) > 13
            updateNotification(futureSet, isBellSound)
        }

        val ringBellPendingIntent = createReceiverPendingIntent()
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // From Android 12 exact alarms need the user's permission, so without it an inexact alarm
        // is set; below M, setExact is called directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    AlarmScheduler
                        .scheduleExact(alarmManager, futureSet, ringBellPendingIntent)
                } else {
                    AlarmScheduler
                        .scheduleInexact(alarmManager, futureSet, ringBellPendingIntent)
                }
            } else {
                AlarmScheduler.scheduleExact(
                    alarmManager, futureSet,
                    ringBellPendingIntent
                )
            }
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, futureSet, ringBellPendingIntent)
        }

        return futureSet
    }

    /**
     * Builds the broadcast to RingBellReceiver with a fixed request code and an intent without
     * extras, so every call yields a PendingIntent that matches the previous one.
     * FLAG_UPDATE_CURRENT reuses it, and FLAG_IMMUTABLE is added from M on.
     */
    private fun createReceiverPendingIntent(): PendingIntent {
        val intent: Intent
        val flags: Int
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            intent = Intent(this, RingBellReceiver::class.java)
            flags = PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            intent = Intent(this, RingBellReceiver::class.java)
            flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        }
        return PendingIntent.getBroadcast(this, 1988, intent, flags)
    }

    /**
     * Puts the service in the foreground with a running notification that opens MainActivity; it
     * is called from onCreate and again for each command.
     */
    private fun startForegroundNotification() {
        // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity forward instead of
        // stacking a new one.
        val notificationIntent = Intent(this, MainActivity::class.java).setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        )

        // From M the only flag is FLAG_IMMUTABLE, so an existing activity PendingIntent with
        // request code 0 is reused as it is.
        val pendingFlags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT

        val pendingIntent = PendingIntent.getActivity(
            this, 0,
            notificationIntent, pendingFlags
        )
        val foregroundNotification =
            notificator.buildNotification(
                null,
                getString(R.string.running),
                pendingIntent
            )
        // From Q the start goes through ForegroundStarter; below Q, startForeground is called
        // directly with the shared notification ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundStarter.start(
                this,
                foregroundNotification
            )
        } else {
            startForeground(TIMER_SERVICE_NOTIFICATION_ID, foregroundNotification)
        }
    }

    /**
     * Replaces the notification text with the next ring time, worded for a bell or a vibration, or
     * with the plain running text when SHOW_NEXT_TIME_BELL is off.
     */
    private fun updateNotification(time: Long, isBellSound: Boolean) {
        val notificationIntent = Intent(this, MainActivity::class.java).setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        )

        val pendingFlags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT

        val pendingIntent = PendingIntent.getActivity(
            this, 0,
            notificationIntent, pendingFlags
        )

        val contentText: String
        val shouldShowNextRingBell =
            preferenceHelper.db.getBoolean("SHOW_NEXT_TIME_BELL", true)
        if (shouldShowNextRingBell) {
            val useSecondInterval = preferenceHelper.db.getBoolean(
                "USE_SECOND_INTERVAL",
                false
            )
            // With a seconds interval the time also shows seconds, because rings a few seconds
            // apart would otherwise show the same minute.
            if (useSecondInterval) contentText = if (isBellSound)
                String.format(
                    getString(R.string.next_bell_at),
                    SimpleDateFormat("HH:mm:ss").format(Date(time))
                )
            else String.format(
                getString(R.string.next_vibrate_at),
                SimpleDateFormat("HH:mm:ss").format(Date(time))
            )
            else contentText = if (isBellSound)
                String.format(
                    getString(R.string.next_bell_at),
                    SimpleDateFormat("HH:mm").format(Date(time))
                )
            else String.format(
                getString(R.string.next_vibrate_at),
                SimpleDateFormat("HH:mm").format(Date(time))
            )

        } else {
            contentText = getString(R.string.running)
        }

        val foregroundNotification =
            notificator.buildNotification(
                null,
                contentText,
                pendingIntent
            )
        // Re show notification if user currently show it
        notificator.notificationManager.notify(
            TIMER_SERVICE_NOTIFICATION_ID,
            foregroundNotification
        )
    }

    /**
     * Handles the four actions. A null intent, which a sticky restart can deliver, gets nothing
     * beyond the onCreate setup.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            // Re-entering the foreground on every command keeps the notification present, even for
            // a newly created instance.
            startForegroundNotification()

            when (intent.action) {
                "action_ring_bell" -> {
                    // The next alarm is armed before any mute check, so a muted or skipped ring
                    // still keeps the sequence going; the returned time goes into the
                    // notification.
                    val futureSet = scheduleNextRing(false, false)

                    val audioManager: AudioManager =
                        getSystemService(AUDIO_SERVICE) as AudioManager
                    // Each mute rule needs both the device state and its preference switch: a
                    // silent ringer here, and airplane mode below.
                    val isMuteSilent =
                        audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT && preferenceHelper.db.getBoolean(
                            "RING_BELL_MUTE_SILENT",
                            false
                        )
                    val isMuteAirplane = Settings.Global.getInt(
                        contentResolver,
                        Settings.Global.AIRPLANE_MODE_ON, 0
                    ) != 0 && preferenceHelper.db.getBoolean(
                        "RING_BELL_MUTE_AIRPLANE",
                        false
                    )

                    val isMuteTimeRange =
                        preferenceHelper.db.getBoolean("RING_BELL_MUTE_TIME_RANGE", false)
                    var shouldMute = false
                    if (isMuteTimeRange) {
                        // Holds hours 0 to 23 in order, so indexOf returns the hour itself and the
                        // ranges below work directly on hours.
                        val hoursList = listOf(
                            0,
                            1,
                            2,
                            3,
                            4,
                            5,
                            6,
                            7,
                            8,
                            9,
                            10,
                            11,
                            12,
                            13,
                            14,
                            15,
                            16,
                            17,
                            18,
                            19,
                            20,
                            21,
                            22,
                            23
                        )
                        val calendar: Calendar = Calendar.getInstance()
                        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
                        val currentMinute = calendar.get(Calendar.MINUTE)

                        // This is the date that our range set
                        val calendarFrom: Calendar = Calendar.getInstance()
                        // Only the hour and minute of the stored times matter. When nothing is
                        // stored, the default is the current time.
                        val dateFrom = Date(
                            preferenceHelper.db.getLong(
                                "RING_BELL_MUTE_TIME_RANGE_FROM",
                                Date().time
                            )
                        )
                        calendarFrom.time = dateFrom
                        // Move the stored time onto today
                        calendarFrom[Calendar.DAY_OF_YEAR] = calendar[Calendar.DAY_OF_YEAR]
                        val timeRangeStartHour = calendarFrom[Calendar.HOUR_OF_DAY]
                        val startMinute = calendarFrom[Calendar.MINUTE]
                        val startRange =
                            hoursList.indexOf(calendarFrom[Calendar.HOUR_OF_DAY])

                        val calendarTo: Calendar = Calendar.getInstance()
                        val dateTo = Date(
                            preferenceHelper.db.getLong(
                                "RING_BELL_MUTE_TIME_RANGE_TO",
                                Date().time
                            )
                        )
                        calendarTo.time = dateTo
                        // Move the stored time onto today, or tomorrow if it ends before the start
                        calendarTo[Calendar.DAY_OF_YEAR] = calendar[Calendar.DAY_OF_YEAR]
                        // An end earlier than the start moves to the next day; this is what sends
                        // equal start and end hours to the wrapping branch below.
                        if (calendarTo.before(calendarFrom)){
                            calendarTo[Calendar.DAY_OF_YEAR] = calendar[Calendar.DAY_OF_YEAR] + 1
                        }
                        val timeRangeEndHour = calendarTo[Calendar.HOUR_OF_DAY]
                        val endMinute = calendarTo[Calendar.MINUTE]
                        val endRange =
                            hoursList.indexOf(calendarTo[Calendar.HOUR_OF_DAY])

                        // Lists the muted hours. When the range ends on its start day, it takes
                        // start..end inclusive; otherwise it wraps past midnight, so 22:30 to
                        // 06:15 gives 22, 23, 0..6.
                        mutableListOf<Int>().also {
                            // Equal hours count as a single span only when the end stays on the
                            // start day, so 08:10 to 08:40 mutes just hour 8.
                            if (startRange < endRange || startRange == endRange && calendarTo[Calendar.DAY_OF_YEAR] == calendarFrom[Calendar.DAY_OF_YEAR]) {
                                hoursList.indexOf(calendarFrom[Calendar.HOUR_OF_DAY]).let { indexWhereStartHourAtHoursList ->
                                    calendarTo[Calendar.HOUR_OF_DAY]
                                        .let { endHour ->
                                            for (i in indexWhereStartHourAtHoursList..endHour) {
                                                it.add(hoursList[i])
                                            }
                                        }
                                }
                            } else {
                                hoursList.indexOf(calendarFrom[Calendar.HOUR_OF_DAY]).let { indexWhereStartHourAtHoursList ->
                                    for (i in indexWhereStartHourAtHoursList..23) {
                                        it.add(hoursList[i])
                                    }
                                }
                                hoursList.indexOf(calendarTo[Calendar.HOUR_OF_DAY]).let { indexWithEndHourAtHoursList ->
                                    for (i in 0..indexWithEndHourAtHoursList) {
                                        it.add(hoursList[i])
                                    }
                                }
                            }
                        }.also { mutableList ->
                            shouldMute = if (mutableList.contains(currentHour)) {
                                // Only the boundary hours compare minutes. For 22:30 to 06:15,
                                // 06:10 is muted because 10 < 15, 22:20 plays because 20 is below
                                // 30, and any hour strictly inside the range is muted.
                                if (currentHour == timeRangeEndHour) { // We should see if the minute is matched, if not, we still play it
                                    currentMinute < endMinute
                                } else {
                                    if (currentHour == timeRangeStartHour) {
                                        currentMinute >= startMinute
                                    } else {
                                        true
                                    }
                                }
                            } else false
                        }
                    }

                    // Being in a call does not show the muted text: the notification still shows
                    // the next time, and only the sound or vibration is skipped.
                    var shouldMuteInCall = false
                    val audioManager2 = getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                    val mode = audioManager2?.mode
                    Log.e("xxx", "Mode = $mode")
                    // Ringtone and communication modes count as a call too, and only then is
                    // RING_BELL_MUTE_IN_CALL read.
                    if (mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_RINGTONE || mode == AudioManager.MODE_IN_COMMUNICATION)
                        shouldMuteInCall =
                            preferenceHelper.db.getBoolean("RING_BELL_MUTE_IN_CALL", false)

                    // Any of the three mute rules replaces the next-time text with the muted text.
                    if (!isMuteSilent && !isMuteAirplane && !shouldMute) {
                        val bellId =
                            preferenceHelper.db.getInt("BELL_SOUND", 0)
                        // IDs 11 to 13 are passed to vibrate and every other ID is played as a
                        // sound, so 12 vibrates and 14 plays.
                        val isBellSound = (!(bellId > 10 && bellId <= 13))

                        updateNotification(futureSet, isBellSound)
                        if (!shouldMuteInCall) {
                            if (bellId > 10 && bellId <= 13) soundPlayer.vibrate(bellId)
                            else soundPlayer.play(
                                bellId,
                                withVibrator = false,
                                withNotification = null
                            )
                        } else {
                            Log.e("MindfulnessBell", "In a call now, do nothing!")
                        }
                    } else {
                        Log.e("MindfulnessBell", "Do nothing due user set to mute in this case!")
                        val notificationIntent = Intent(this, MainActivity::class.java).setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                        )

                        val pendingFlags =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE
                            else PendingIntent.FLAG_UPDATE_CURRENT

                        val pendingIntent = PendingIntent.getActivity(
                            this, 0,
                            notificationIntent, pendingFlags
                        )
                        val foregroundNotification =
                            notificator.buildNotification(
                                null,
                                getString(R.string.muted),
                                pendingIntent
                            )
                        // Re show notification if user currently show it
                        notificator.notificationManager.notify(
                            TIMER_SERVICE_NOTIFICATION_ID,
                            foregroundNotification
                        )
                    }
                }
                "action_start_service" -> if (!running) {
                    // The running check turns a repeated start into a no-op, so a second start
                    // command does not reset the grid.
                    running = true
                    preferenceHelper.save(
                        true,
                        "IS_RUNNING"
                    )
                    // Arms the first ring right after start; see the half-second offset in
                    // scheduleNextRing.
                    scheduleNextRing(isRepeating = false, isStartingService = true)
                }
                "action_stop_service" -> {
                    // Stop clears both running flags, stops any sound, cancels the alarm through
                    // its matching PendingIntent and removes the foreground notification before
                    // the service ends.
                    running = false
                    preferenceHelper.save(
                        false,
                        "IS_RUNNING"
                    )
                    soundPlayer.stop()
                    val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    val ringBellPendingIntent = createReceiverPendingIntent()
                    alarmManager.cancel(ringBellPendingIntent)
                    ringBellPendingIntent.cancel()
                    stopForeground(true)
                    stopSelf()
                }
                "action_update_interval" -> if (running || preferenceHelper.db.getBoolean("IS_RUNNING", false)) {
                    // Re-anchors to the current minute, cancels the old alarm and re-arms with the
                    // new interval.
                    val time = scheduleNextRing(isRepeating = true, isStartingService = false)
                    val isBellSound =
                        preferenceHelper.db.getInt("BELL_SOUND", 0) <= 10 ||
                                preferenceHelper.db.getInt("BELL_SOUND", 0) > 13
                    updateNotification(time, isBellSound)
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent.
        return START_STICKY
    }

    companion object {
        /**
         * Used by startForeground below Q and by every notify call, so each update overwrites that
         * one notification.
         */
        private const val TIMER_SERVICE_NOTIFICATION_ID = 63
    }
}
