/*
 * Date extensions: an inclusive range check and SimpleDateFormat parsing. formatMillisAsDate
 * formats millis and parses them back, so fields missing from the pattern fall to defaults, for
 * example the date with TIME_PATTERN.
 */
package app.color

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

fun Date.isBetween(startTime: Date?, endTime: Date?): Boolean {
    if (startTime == null || endTime == null) {
        return false
    }
    // Null bounds give false, and either endpoint counts as inside.
    if (time == startTime.time || time == endTime.time) {
        return true
    }
    val date = Calendar.getInstance().apply { time = this@isBetween }
    val start = Calendar.getInstance().apply { time = startTime }
    val end = Calendar.getInstance().apply { time = endTime }
    return (date.after(start) && date.before(end))
}

fun Long.formatMillisAsDate(format: String): Date? {
    val formatter = SimpleDateFormat(format)
    return formatter.parse(formatter.format(Date(this)))
}

fun String.parseDate(format: String): Date? {
    return SimpleDateFormat(format).parse(this)
}

const val TIME_PATTERN = "HH:mm:ss"
