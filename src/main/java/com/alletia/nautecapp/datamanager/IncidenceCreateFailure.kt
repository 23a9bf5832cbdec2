/*
 * Callable that reports failure to a callback with DataManager's error message.
 */
package com.alletia.nautecapp.datamanager

internal class IncidenceCreateFailure(private val callback: Boolean.(String) -> Unit): () -> Unit {

    override operator fun invoke() {
        callback(false, DataManager.errorMsg)
    }
}
