/*
 * Sends bell restore and service-launch telemetry to TelemetryLogger and to Crashlytics custom
 * keys. Restore events also go to the analytics tracker. Each tracking method wraps all of its
 * work in runCatching, so no telemetry failure reaches the caller; failures are logged through
 * logErrorFlow instead. The Crashlytics instance is resolved once at construction and is public,
 * which is how BellAlarmScheduler sets its own keys. lastLaunchContext keeps the latest launch
 * request for readers on other threads.
 */
package bell

import app.analytics.RuntimeRestoreEvent
import app.logging.TelemetryLogger
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import tracking.EventTracker
import visibility.AppVisibilityTracker

class BellTelemetry(
    private val analyticsTracker: EventTracker,
    private val appVisibilityTracker: AppVisibilityTracker
) {
    /**
     * Taken from the default FirebaseApp, so construction throws if Firebase has not been
     * initialized. If the Crashlytics component is absent, construction throws as well.
     */
    val crashlytics: FirebaseCrashlytics =
        FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
            ?: throw NullPointerException("FirebaseCrashlytics component is not present.")

    @Volatile
    var lastLaunchContext: BellServiceLaunchContext? = null

    fun trackRuntimeRestore(
        source: String,
        outcome: String
    ) {
        // The logged attributes always report bell_is_running as true and bell_restored_trigger_at
        // as null, whatever the outcome is.
        runCatching {
            TelemetryLogger.logEvent(
                name = EVENT_RUNTIME_RESTORE,
                attributes = mapOf(
                    KEY_SOURCE to source,
                    KEY_OUTCOME to outcome,
                    KEY_IS_RUNNING to true,
                    KEY_RESTORED_TRIGGER_AT to null
                )
            )
            analyticsTracker.onEvent(RuntimeRestoreEvent(source, outcome))
            crashlytics.setCustomKey(CRASHLYTICS_KEY_RESTORE_SOURCE, source.take(40))
            crashlytics.setCustomKey(CRASHLYTICS_KEY_RESTORE_OUTCOME, outcome.take(40))
            crashlytics.setCustomKey(CRASHLYTICS_KEY_RESTORE_RUNNING, true.toString())
        }.onFailure { throwable ->
            TelemetryLogger.logErrorFlow(
                "BellTelemetry",
                "Telemetry failure operation=trackRuntimeRestore",
                throwable
            )
        }
    }

    fun trackServiceLaunchRequest(
        action: String,
        source: String,
        byUser: Boolean,
        scheduleMode: String?,
        triggerAtMillis: Long?
    ) {
        // A null scheduleMode is recorded as "unknown", both in the context and in Crashlytics.
        runCatching {
            val resolvedScheduleMode = scheduleMode ?: "unknown"
            val now = System.currentTimeMillis()
            val launchContext = BellServiceLaunchContext(
                action = action,
                source = source,
                byUser = byUser,
                scheduleMode = resolvedScheduleMode,
                triggerAtMillis = triggerAtMillis,
                appInForeground = appVisibilityTracker.isForeground,
                requestedAtMillis = now
            )
            // The context is stored before any logging, so a later Crashlytics failure still
            // leaves it updated.
            lastLaunchContext = launchContext

            TelemetryLogger.logEvent(
                name = EVENT_SERVICE_LAUNCH_REQUEST,
                attributes = launchContext.toMap()
            )
            crashlytics.setCustomKey(CRASHLYTICS_KEY_SERVICE_ACTION, action.take(40))
            crashlytics.setCustomKey(CRASHLYTICS_KEY_SERVICE_SOURCE, source.take(40))
            crashlytics.setCustomKey(CRASHLYTICS_KEY_SERVICE_BY_USER, byUser.toString())
            crashlytics.setCustomKey(CRASHLYTICS_KEY_SERVICE_SCHEDULE_MODE, resolvedScheduleMode.take(40))
            crashlytics.setCustomKey(
                CRASHLYTICS_KEY_SERVICE_APP_FOREGROUND,
                launchContext.appInForeground.toString()
            )
            crashlytics.setCustomKey(CRASHLYTICS_KEY_SERVICE_REQUESTED_AT, now.toString())
            // Both trigger keys are set only when a trigger is known. For example, trigger 1000
            // and now 1250 give a delivery delay of 250 ms. A now earlier than the trigger is
            // clamped to 0.
            triggerAtMillis?.let { trigger ->
                crashlytics.setCustomKey(CRASHLYTICS_KEY_SERVICE_TRIGGER_AT, trigger.toString())
                crashlytics.setCustomKey(
                    CRASHLYTICS_KEY_SERVICE_DELIVERY_DELAY_MS,
                    (now - trigger).coerceAtLeast(0L).toString()
                )
            }
        }.onFailure { throwable ->
            TelemetryLogger.logErrorFlow(
                "BellTelemetry",
                "Telemetry failure operation=trackServiceLaunchRequest",
                throwable
            )
        }
    }

    companion object {
        private const val EVENT_RUNTIME_RESTORE = "bell_runtime_restore"
        private const val EVENT_SERVICE_LAUNCH_REQUEST = "bell_service_launch_request"
        private const val KEY_SOURCE = "bell_source"
        private const val KEY_OUTCOME = "bell_outcome"
        private const val KEY_IS_RUNNING = "bell_is_running"
        private const val KEY_RESTORED_TRIGGER_AT = "bell_restored_trigger_at"
        private const val CRASHLYTICS_KEY_SERVICE_ACTION = "bell_service_action"
        private const val CRASHLYTICS_KEY_SERVICE_SOURCE = "bell_service_source"
        private const val CRASHLYTICS_KEY_SERVICE_BY_USER = "bell_service_by_user"
        private const val CRASHLYTICS_KEY_SERVICE_SCHEDULE_MODE = "bell_service_schedule_mode"
        private const val CRASHLYTICS_KEY_SERVICE_TRIGGER_AT = "bell_service_trigger_at"
        private const val CRASHLYTICS_KEY_SERVICE_APP_FOREGROUND = "bell_service_app_foreground"
        private const val CRASHLYTICS_KEY_SERVICE_REQUESTED_AT = "bell_service_requested_at"
        private const val CRASHLYTICS_KEY_SERVICE_DELIVERY_DELAY_MS =
            "bell_service_delivery_delay_ms"
        private const val CRASHLYTICS_KEY_RESTORE_SOURCE = "bell_restore_source"
        private const val CRASHLYTICS_KEY_RESTORE_OUTCOME = "bell_restore_outcome"
        private const val CRASHLYTICS_KEY_RESTORE_RUNNING = "bell_restore_running"
    }
}
