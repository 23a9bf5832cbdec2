/*
 * Wraps android.util.Log in extension functions on String, Exception, Any and any T. The elog
 * helpers log at error level and the velog helpers at verbose level, tagging with the receiver's
 * simple class name unless a tag is passed. The caller helpers pick frames from a fresh
 * exception's stack trace and the timing helpers measure a lambda; both send their text to dlog.
 */
package com.alletia.skotlinextensions

import android.util.Log

/*************************************************************************************/
/*                                     Logging Helpers                               */
/*************************************************************************************/
fun String.wlog(tag: String) { Log.w(tag, this) }

/**
 * Despite the name, this writes at debug level.
 */
fun String.ilog(tag: String) { Log.d(tag, this) }

fun Exception.elog(tag: String ="Exception") { Log.e(tag, "Error: ${message}", this) }

fun Any.elog(exception: Exception) { Log.e(this::class.java.simpleName, "Error: ${exception.message}", exception) }

fun Any.elog(exception: Throwable) { Log.e(this::class.java.simpleName, "Error: ${exception.message}", exception) }

/**
 * Wraps the text in a new Exception, so the log entry carries a stack trace that points here.
 */
fun Any.elog(message: String) = elog(Exception(message))

fun Exception.velog(tag: String ="Exception") { Log.v(tag, "Error: ${message}", this) }

fun Any.velog(exception: Exception) { Log.v(this::class.java.simpleName, "Error: ${exception.message}", exception) }

fun Any.velog(exception: Throwable) { Log.v(this::class.java.simpleName, "Error: ${exception.message}", exception) }

fun Any.velog(message: String) = velog(Exception(message))

@Suppress("ReplaceCharToStringWithConstantChar")
fun CharSequence.callerLog(
    tag: String,
    steps: List<Int> = listOf(3, 4)
) {
    val stackTrace = Exception("tmp").stackTraceToString().split("\n")
    var out = "$this"
    steps.forEach {
        // A step past the end of the trace appends " << null", because the null-safe chain yields
        // null inside the string template.
        out += " << ${stackTrace.getOrNull(it)?.replace("\tat ", "")}"
    }
    out.dlog(tag)
}

fun Any.callerLogString(
    steps: List<Int> = listOf(3, 4)
): List<String> {
    val retValue = mutableListOf<String>()
    val stackTrace = Exception("tmp").stackTraceToString().split("\n")
    steps.forEach {
        // Unlike callerLog, out-of-range steps are skipped, so the returned list can be shorter
        // than steps.
        stackTrace.getOrNull(it)?.let { retValue.add(it.replace("\tat ", "")) }
    }
    return retValue
}

/**
 * Only runs action and returns its result; description and warnIfHigherThan are never read.
 */
@Suppress("REDUNDANT_INLINE_SUSPEND_FUNCTION_TYPE")
@Deprecated("deprecated in case it's needed to release the app, this is a useless method")
inline fun <T> Any?.time(
    description: String,
    warnIfHigherThan: Long = 0,
    action: () -> T
): T = action()

@Suppress("REDUNDANT_INLINE_SUSPEND_FUNCTION_TYPE")
@Deprecated("deprecated in case it's needed to release the app, this is a useless method")
inline fun <T> Any?.timeNanos(
    description: String,
    warnIfHigherThan: Long = 0,
    action: () -> T
): T {
    val startTime = System.nanoTime()
    val retValue = action()
    val endTime = System.nanoTime() - startTime

    // With the default threshold of 0 every call passes this check, because a nanoTime difference
    // is never negative.
    if (endTime >= warnIfHigherThan) {
        "$description: $endTime ns".dlog(this?.javaClass?.simpleName ?: "Logging")
    }

    return retValue
}

@Suppress("REDUNDANT_INLINE_SUSPEND_FUNCTION_TYPE")
@Deprecated("deprecated in case it's needed to release the app, this is a useless method")
inline fun Any?.getTime(
    description: String,
    warnIfHigherThan: Long = 0,
    action: () -> Unit
): Long {
    val startTime = System.currentTimeMillis()
    action()

    // This is wall-clock milliseconds, so a clock change during action can skew the result.
    val endTime = System.currentTimeMillis() - startTime

    if (endTime >= warnIfHigherThan) {
        "$description: ${endTime}ms".dlog(this?.javaClass?.simpleName ?: "Logging")
    }

    // The elapsed time is returned whether or not it was logged.
    return endTime
}

@Suppress("REDUNDANT_INLINE_SUSPEND_FUNCTION_TYPE")
@Deprecated("deprecated in case it's needed to release the app, this is a useless method")
inline fun Any?.getTimeNanos(
    description: String,
    warnIfHigherThan: Long = 0,
    action: () -> Unit
): Long {
    val startTime = System.nanoTime()
    action()

    val endTime = System.nanoTime() - startTime

    if (endTime >= warnIfHigherThan) {
        "$description: $endTime ns".dlog(this?.javaClass?.simpleName ?: "Logging")
    }

    return endTime
}

@Suppress("REDUNDANT_INLINE_SUSPEND_FUNCTION_TYPE")
@Deprecated("deprecated in case it's needed to release the app, this is a useless method")
inline fun <T> Any?.timeDebug(
    description: String,
    action: () -> T
): T {
    System.currentTimeMillis()
    val retValue = action()
    System.currentTimeMillis()

    return retValue
}

/**
 * Logs the receiver (optionally as JSON) without taking a lambda, and returns it unchanged.
 */
fun <T> T.fastLog(
    tag: String = "Log",
    prefix: String = "",
    asJson: Boolean = false,
    showOnRelease: Boolean = false
): T = this.also {
    // With the default showOnRelease of false nothing is logged; the receiver is returned either
    // way, so the call can sit inside an expression.
    if(showOnRelease){
        Log.d(tag, "$prefix${if (asJson) getJson() else toString()}")
    }
}

/**
 * Returns Unit and writes nothing; the caller and timing helpers above reach these two overloads.
 */
@Deprecated("deprecated in case it's needed to release the app, this is a useless method")
fun CharSequence.dlog(tag: String) = Unit

@Deprecated("deprecated in case it's needed to release the app, this is a useless method")
fun String.dlog(tag: String) = Unit
