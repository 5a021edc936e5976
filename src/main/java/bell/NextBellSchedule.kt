/*
 * Groups a nullable trigger time with two long schedule values.
 */
package bell

data class NextBellSchedule(
    val triggerAtMillis: Long?,
    val chosenRandomIntervalValue: Long,
    val firstBellTimeMillis: Long
)
