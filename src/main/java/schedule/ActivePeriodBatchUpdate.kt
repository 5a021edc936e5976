/*
 * Bundles several weekly active periods with one period string so they travel as a single batch
 * update.
 */
package schedule

data class ActivePeriodBatchUpdate(
    val days: List<WeeklyActivePeriod>,
    val period: String,
)
