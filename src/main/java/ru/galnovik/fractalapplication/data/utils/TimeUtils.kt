package ru.galnovik.fractalapplication.data.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.joda.time.Instant

/**
 * Formats epoch milliseconds with the pattern, in the given time zone (the phone's by default).
 */
fun convertMillisToTime(
    millis: Long,
    pattern: String = "dd.MM.yyyy HH:mm:ss",
    timeZone: TimeZone = TimeZone.getDefault()
): String = SimpleDateFormat(pattern, Locale.getDefault()).apply { this.timeZone = timeZone }.format(Date(millis))

/**
 * Turns a stored ISO-8601 start time into the O-GPS start time, HH:mm:ss on the phone's clock.
 */
fun convert(time: String): String = convertMillisToTime(Instant.parse(time).millis, "HH:mm:ss")
