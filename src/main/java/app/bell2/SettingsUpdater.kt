/*
 * Applies one of four edits chosen by kind to an untyped value and returns the result as Any. The
 * value and payload must have the types that branch casts to, or a ClassCastException is thrown.
 * The secondary constructor lets callers pass the payload first.
 */
package app.bell2

import schedule.AppSettings
import app.settings2.toCalendarDay

class SettingsUpdater(
    private val bellId: Int,
    private val payload: Any?,
    private val kind: Int,
) : (Any?) -> Any {
    constructor(payload: Any?, bellId: Int, kind: Int) : this(bellId, payload, kind)

    override fun invoke(value: Any?): Any {
        return when (kind) {
            // Stores the picked sound in the slot selected by the screen's "target" argument.
            0 -> {
                val settings = value as AppSettings
                // Slots 1 and 2 set the mini-med start and end sounds. Any other slot, including
                // the default 0, sets the main bell.
                when ((payload as BellViewModel).targetSlot) {
                    1 -> settings.copy(miniMedStartSoundId = bellId)
                    2 -> settings.copy(miniMedEndSoundId = bellId)
                    else -> settings.copy(bellSoundId = bellId)
                }
            }

            1 -> {
                // Here bellId is the insertion index, and the branch returns addAll's Boolean, not
                // the list.
                @Suppress("UNCHECKED_CAST")
                (value as MutableList<Any?>).addAll(
                    bellId,
                    payload as Collection<Any?>
                )
            }

            2 -> {
                val settings = value as AppSettings
                val range = payload as String
                // bellId is a day index, and range is appended to that day's list in the active
                // period.
                val day = toCalendarDay(bellId)
                val activePeriod = settings.activePeriod
                settings.copy(
                    activePeriod = activePeriod.withDay(
                        day = day,
                        list = activePeriod.getDay(day) + range
                    )
                )
            }

            else -> {
                val settings = value as AppSettings
                // A null payload keeps the current volume; bellId becomes the play channel.
                settings.copy(
                    volume = ((payload as Int?) ?: settings.volume),
                    playChannel = bellId,
                )
            }
        }
    }
}
