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

fun Date.startOfDay(): Date = toCalendar().apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

fun Date.endOfDay(): Date = toCalendar().apply {
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
}.time

/**
 * True when the date lies in [from, to], both ends included; a null date is never between.
 */
fun Date?.between(from: Date, to: Date): Boolean = this != null && !before(from) && !after(to)

val Date.hourOfDayInt: Int
    get() = toCalendar().get(Calendar.HOUR_OF_DAY)

val Date.minuteInt: Int
    get() = toCalendar().get(Calendar.MINUTE)

fun String.capitalizeFirst(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }
