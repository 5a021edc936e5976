package codec

import org.json.JSONArray
import org.json.JSONObject
import schedule.WeeklyActivePeriod
import java.util.Calendar

/** The weekly active period as JSON text: one array of "HH:mm-HH:mm" ranges per day name. */
class ActivePeriodCodec {
    fun encode(period: WeeklyActivePeriod): String {
        val json = JSONObject()
        for ((name, day) in DAYS) json.put(name, JSONArray(period.getDay(day)))
        return json.toString()
    }

    fun decode(text: String): WeeklyActivePeriod? {
        val json = JSONObject(text)
        var period = WeeklyActivePeriod()
        for ((name, day) in DAYS) {
            val ranges = json.optJSONArray(name) ?: continue
            period = period.withDay(day, List(ranges.length()) { ranges.getString(it) })
        }
        return period
    }

    private companion object {
        val DAYS = listOf(
            "monday" to Calendar.MONDAY, "tuesday" to Calendar.TUESDAY, "wednesday" to Calendar.WEDNESDAY,
            "thursday" to Calendar.THURSDAY, "friday" to Calendar.FRIDAY, "saturday" to Calendar.SATURDAY,
            "sunday" to Calendar.SUNDAY,
        )
    }
}
