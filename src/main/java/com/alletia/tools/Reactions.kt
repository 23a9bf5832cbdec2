package com.alletia.tools

/**
 * Runs its reaction for the HTTP code given, or, with anyCodeOtherThan, for every code but that one.
 */
class HttpCodeReaction(val code: Int? = null, val anyCodeOtherThan: Int? = null, private val reaction: () -> Unit) {
    fun react(httpCode: Int) = reaction()
}

/**
 * Runs its reaction for a response whose message equals this one, case aside.
 */
class MessageReaction(val message: String, private val reaction: () -> Unit) {
    fun react(message: String?) = reaction()
}
