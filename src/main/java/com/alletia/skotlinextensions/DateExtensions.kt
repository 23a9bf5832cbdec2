package com.alletia.skotlinextensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The date in the pattern; an empty string for no date.
 */
fun Date?.toString(pattern: String): String = this?.let { SimpleDateFormat(pattern, Locale.getDefault()).format(it) } ?: ""

/**
 * Null when the text doesn't match the pattern; fromGmt reads it as a GMT time.
 */
fun String?.toDate(pattern: String, fromGmt: Boolean = false): Date? = try {
    SimpleDateFormat(pattern, Locale.getDefault()).apply {
        isLenient = false
        if (fromGmt) timeZone = TimeZone.getTimeZone("GMT")
    }.parse(this ?: "")
} catch (e: Exception) {
    null
}

fun Date.toCalendar(): Calendar = Calendar.getInstance().apply { time = this@toCalendar }

fun Date.add(amount: Int, field: Int): Date = toCalendar().apply { add(field, amount) }.time

private fun Date.atTime(hour: Int, minute: Int, second: Int, millisecond: Int): Date = toCalendar().apply {
    set(Calendar.HOUR_OF_DAY, hour)
    set(Calendar.MINUTE, minute)
    set(Calendar.SECOND, second)
    set(Calendar.MILLISECOND, millisecond)
}.time

fun Date.startOfDay(): Date = atTime(0, 0, 0, 0)

fun Date.endOfDay(): Date = atTime(23, 59, 59, 999)

/**
 * True when the date lies in [from, to], both ends included; a null date is never between.
 */
fun Date?.between(from: Date, to: Date): Boolean = this != null && !before(from) && !after(to)

val Date.hourOfDayInt: Int
    get() = toCalendar().get(Calendar.HOUR_OF_DAY)

val Date.minuteInt: Int
    get() = toCalendar().get(Calendar.MINUTE)

fun String.capitalizeFirst(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }
