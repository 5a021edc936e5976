/*
 * Holds one bell service launch request and flattens it into telemetry attributes.
 */
package bell

data class BellServiceLaunchContext(
    val action: String,
    val source: String,
    val byUser: Boolean,
    val scheduleMode: String,
    val triggerAtMillis: Long?,
    val appInForeground: Boolean,
    val requestedAtMillis: Long
) {
    /**
     * A null triggerAtMillis is kept as a null map value rather than being dropped.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "bell_action" to action,
        "bell_source" to source,
        "bell_by_user" to byUser,
        "bell_schedule_mode" to scheduleMode,
        "bell_trigger_at" to triggerAtMillis,
        "bell_app_foreground" to appInForeground,
        "bell_requested_at" to requestedAtMillis
    )
}
