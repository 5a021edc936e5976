/*
 * Builds state-transform functions that write one Boolean into a copy of the state they receive,
 * with caseIndex choosing the field. Index 0 expects an AdAggregateState and sets the runtime
 * skip-next-resume-app-open flag. Every other index expects AppSettings, and any index above 13
 * falls through to bellSoundId. The input is never modified; a new copy is returned, so the
 * function suits updaters that replace a whole state value at once.
 */
package app.ads

import schedule.AppSettings

internal class FlagUpdater(private val flag: Boolean, private val caseIndex: Int) : (Any?) -> Any?
{
    override fun invoke(p1: Any?): Any?
    {
        // If the input's type does not match the chosen index, the unchecked cast throws
        // ClassCastException rather than returning the input unchanged.
        when (caseIndex)
        {
            0 -> {
                val current = p1 as AdAggregateState
                return current.copy(
                    runtimeState = current.runtimeState.copy(
                        shouldSkipNextResumeAppOpen = flag
                    )
                )
            }
            1 -> return  (p1 as AppSettings).copy(muteInDndMode = flag)
            2 -> {
                val it = p1 as AppSettings
                return it.copy(nightMode = flag)
            }
            3 -> {
                val it = p1 as AppSettings
                return it.copy(muteInSilentMode = flag)
            }
            4 -> {
                val it = p1 as AppSettings
                return it.copy(isMiniMeditationEnabled = flag)
            }
            5 -> {
                val it = p1 as AppSettings
                return it.copy(useAsChime = flag)
            }
            6 -> {
                val it = p1 as AppSettings
                return it.copy(isSessionGracePeriodActive = flag)

            }
            7 -> {
                val it = p1 as AppSettings
                return it.copy(playChannel = flag)
            }
            8 -> {
                val it = p1 as AppSettings
                return it.copy(volume = flag)
            }
            9 -> return  (p1 as AppSettings).copy(isEnabled = flag)
            10 -> return  (p1 as AppSettings).copy(isPremium = flag)
            11 -> {
                val it = p1 as AppSettings
                return it.copy(hourlyChimeIntervalValue = flag)
            }
            12 -> {
                val it = p1 as AppSettings
                // Turning this flag on switches the other one off; turning it off leaves it unchanged.
                return it.copy(
                    randomIntervalMinValue = if (flag) false else it.randomIntervalMinValue,
                    randomIntervalEnabled = flag
                )
            }
            13 -> {
                val it = p1 as AppSettings
                return it.copy(currentRandomIntervalValue = flag)
            }
            else -> {
                val it = p1 as AppSettings
                return it.copy(bellSoundId = flag)
            }
        }
    }
}
