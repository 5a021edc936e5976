/*
 * Copies a computed NextBellSchedule into AppSettings as a new immutable copy, taking the random
 * interval value and first bell time from the timing. Kinds 0, 1 and 2 and any unknown kind give
 * the same two-field copy and keep isRunning as it was.
 */
package bell

import schedule.AppSettings

// Copies the computed schedule timing into the settings; kind 3 also marks the bell as running.
class TimingUpdateFunction(
    val timing: NextBellSchedule,
    val kind: Int,
) : (AppSettings) -> AppSettings {
    override fun invoke(settings: AppSettings): AppSettings {
        when (kind) {
            0 -> {
                return settings.copy(
                    currentRandomIntervalValue = timing.chosenRandomIntervalValue,
                    firstBellTimeMillis = timing.firstBellTimeMillis,
                )
            }
            1 -> {
                return settings.copy(
                    currentRandomIntervalValue = timing.chosenRandomIntervalValue,
                    firstBellTimeMillis = timing.firstBellTimeMillis,
                )
            }
            2 -> {
                return settings.copy(
                    currentRandomIntervalValue = timing.chosenRandomIntervalValue,
                    firstBellTimeMillis = timing.firstBellTimeMillis,
                )
            }
            3 -> {
                return settings.copy(
                    currentRandomIntervalValue = timing.chosenRandomIntervalValue,
                    firstBellTimeMillis = timing.firstBellTimeMillis,
                    isRunning = true,
                )
            }
            else -> {
                // An unknown kind falls back to the same copy as kinds 0 to 2 instead of failing.
                return settings.copy(
                    currentRandomIntervalValue = timing.chosenRandomIntervalValue,
                    firstBellTimeMillis = timing.firstBellTimeMillis,
                )
            }
        }
    }
}
