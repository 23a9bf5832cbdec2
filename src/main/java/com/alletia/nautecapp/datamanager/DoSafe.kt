package com.alletia.nautecapp.datamanager

/**
 * Runs the block; an exception it throws goes to blockE instead of the caller.
 */
internal inline fun doSafe(blockE: (Exception) -> Unit = {}, block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        blockE(e)
    }
}
