package app.settings2

import java.util.Calendar

/** The java.util.Calendar day of the active-period editor's day [index], Monday (0) to Sunday (6). */
fun toCalendarDay(index: Int): Int = if (index == 6) Calendar.SUNDAY else Calendar.MONDAY + index
