/*
 * Turns app events into Firebase Analytics calls. onEvent gets the shared FirebaseAnalytics
 * instance, which is created on first use, and passes it with the event to logEvent. logEvent
 * matches the event's concrete type, copies its fields into a new Bundle under fixed parameter
 * keys, adds schema_version 1, and logs the bundle under a per-type event name. Any Throwable
 * raised on that path is caught in onEvent and reported to TelemetryLogger, so onEvent does not
 * pass it on. That includes failures creating the instance, an event type with no branch, or the
 * logging call itself.
 */
package app.analytics

import android.os.Build
import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import events.Event
import app.logging.TelemetryLogger
import tracking.EventTracker

class AnalyticsTracker : EventTracker {

    /**
     * Firebase.analytics is only resolved when the first event is tracked; lazy's default
     * synchronized mode gives concurrent first callers one instance.
     */
    val analyticsLazy: Lazy<FirebaseAnalytics> = lazy { Firebase.analytics }

    @Suppress("TooGenericExceptionCaught")
    override fun onEvent(event: Event) {
        try {
            // Reading value inside the try means a failure of the first Firebase.analytics lookup
            // is caught and logged as well.
            logEvent(analyticsLazy.value, event)
        } catch (throwable: Throwable) {
            TelemetryLogger.logError("Analytics", "Tracking failed", throwable)
        }
    }

    /**
     * Takes the instance as a parameter instead of reading analyticsLazy, so callers can supply
     * any FirebaseAnalytics instance.
     */
    fun logEvent(analytics: FirebaseAnalytics, event: Event) {
        when (event) {
            is ScreenViewEvent -> {
                val bundle = Bundle()
                // truncated keeps at most the first 40 characters: a 55-character screen name is
                // logged as its first 40, and a 12-character one is logged unchanged.
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, event.screenName.truncated())
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, event.screenClass.truncated())
                // entrySource is nullable; the safe call passes null through without truncating,
                // and the key is put either way.
                bundle.putString("entry_source", event.entrySource?.truncated())
                bundle.putInt("schema_version", 1)
                analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
            }
            is BellSessionStartEvent -> {
                val bundle = Bundle()
                bundle.putString("interval_mode", event.intervalMode.truncated())
                // Optional interval values are added only when non-null, so an event with
                // randomMinMinutes null has no random_min_minutes key at all, rather than 0.
                event.fixedIntervalMinutes?.let { intervalMinutes ->
                    bundle.putInt("fixed_interval_minutes", intervalMinutes)
                }
                event.randomMinMinutes?.let { minMinutes ->
                    bundle.putInt("random_min_minutes", minMinutes)
                }
                event.randomMaxMinutes?.let { maxMinutes ->
                    bundle.putInt("random_max_minutes", maxMinutes)
                }
                // Minute-of-day values and the midnight flag are copied as given, with no range
                // check here.
                bundle.putInt("start_minute_of_day", event.startMinuteOfDay)
                bundle.putInt("end_minute_of_day", event.endMinuteOfDay)
                bundle.putBoolean("crosses_midnight", event.crossesMidnight)
                bundle.putInt("schema_version", 1)
                analytics.logEvent("bell_session_start", bundle)
            }
            is PaywallViewEvent -> {
                val bundle = Bundle()
                bundle.putString("screen_name", event.screenName.truncated())
                bundle.putString("source", event.source.truncated())
                event.offeringId?.let { offeringId ->
                    bundle.putString("offering_id", offeringId.truncated())
                }
                // placement comes from the PaywallViewEvent body constant, so every paywall_view
                // carries the same value.
                bundle.putString("placement", event.placement.truncated())
                bundle.putInt("schema_version", 1)
                analytics.logEvent("paywall_view", bundle)
            }
            is PaywallResultEvent -> {
                val bundle = Bundle()
                bundle.putString("screen_name", event.screenName.truncated())
                bundle.putString("source", event.source.truncated())
                bundle.putString("result", event.result.truncated())
                event.offeringId?.let { offeringId ->
                    bundle.putString("offering_id", offeringId.truncated())
                }
                bundle.putInt("schema_version", 1)
                analytics.logEvent("paywall_result", bundle)
            }
            is CrossSellActionEvent -> {
                val bundle = Bundle()
                bundle.putString("screen_name", event.screenName.truncated())
                bundle.putString("source", event.source.truncated())
                bundle.putString("target_app", event.targetApp.truncated())
                bundle.putString("action", event.action.truncated())
                bundle.putInt("schema_version", 1)
                analytics.logEvent("cross_sell_action", bundle)
            }
            is EnableAdsEvent -> {
                val bundle = Bundle()
                // In this and the similar ads, feedback and FAQ branches, strings are not
                // truncated. device is Build.MODEL read at logging time, and appVersion is the
                // fixed string 11.4.1, not taken from the event.
                bundle.putString("platform", event.platform)
                bundle.putString("device", Build.MODEL)
                bundle.putString("appVersion", "11.4.1")
                bundle.putInt("schema_version", 1)
                analytics.logEvent("enable_ads", bundle)
            }
            is DisableAdsEvent -> {
                val bundle = Bundle()
                bundle.putString("platform", event.platform)
                bundle.putString("device", Build.MODEL)
                bundle.putString("appVersion", "11.4.1")
                bundle.putInt("schema_version", 1)
                analytics.logEvent("disable_ads", bundle)
            }
            is SendFeedbackEmailEvent -> {
                val bundle = Bundle()
                bundle.putString("platform", event.platform)
                bundle.putString("device", Build.MODEL)
                bundle.putString("appVersion", "11.4.1")
                bundle.putString("feedback_type", event.feedbackType)
                bundle.putInt("schema_version", 1)
                analytics.logEvent("send_feedback_email", bundle)
            }
            is AdvancedControlChangedEvent -> {
                val bundle = Bundle()
                bundle.putString("control", event.control)
                bundle.putString("value", event.value)
                bundle.putInt("schema_version", 1)
                analytics.logEvent("advanced_control_changed", bundle)
            }
            is OpenFaqEvent -> {
                val bundle = Bundle()
                bundle.putString("platform", event.platform)
                bundle.putString("device", Build.MODEL)
                bundle.putString("appVersion", "11.4.1")
                bundle.putInt("schema_version", 1)
                analytics.logEvent("open_faq", bundle)
            }
            is RuntimeRestoreEvent -> {
                val bundle = Bundle()
                // bell_is_running is always true in this branch; it is not read from the event.
                bundle.putString("bell_source", event.source.truncated())
                bundle.putString("bell_outcome", event.outcome.truncated())
                bundle.putBoolean("bell_is_running", true)
                bundle.putInt("schema_version", 1)
                analytics.logEvent("bell_runtime_restore", bundle)
            }
            is BellFgsStartBlockedEvent -> {
                val bundle = Bundle()
                bundle.putString("bell_action", event.action.truncated())
                bundle.putString("bell_source", event.source.truncated())
                bundle.putString("bell_schedule_mode", event.scheduleMode.truncated())
                // The foreground flag is stored as a boolean; the other fields are stored as
                // truncated strings.
                bundle.putBoolean("bell_app_foreground", event.appInForeground)
                bundle.putString("bell_error_type", event.errorType.truncated())
                bundle.putInt("schema_version", 1)
                analytics.logEvent("bell_fgs_start_blocked", bundle)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

/** The first 40 characters of the string. */
private fun String.truncated(): String = take(40)
