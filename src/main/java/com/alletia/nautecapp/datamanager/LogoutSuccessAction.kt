/*
 * Wraps a callback as a no-argument function that always reports true.
 */
package com.alletia.nautecapp.datamanager

internal class LogoutSuccessAction(private val callback: (Boolean) -> Unit) : () -> Unit {
    override operator fun invoke() {
        callback(true)
    }
}
