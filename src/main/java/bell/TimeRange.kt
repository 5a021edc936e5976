package bell

/** A range of minutes of the day, [startMinute, endMinute); allDay covers the whole day. */
data class TimeRange(val startMinute: Int, val endMinute: Int, val allDay: Boolean)

/** Orders time ranges by their start; kind 0 is the only kind. */
class TimeRangeComparator(val kind: Int) : Comparator<TimeRange> {
    override fun compare(a: TimeRange, b: TimeRange): Int = a.startMinute.compareTo(b.startMinute)
}
