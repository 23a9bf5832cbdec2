/*
 * Wraps an outcome as a success value or an error message; two error kinds also keep a value.
 */
package com.alletia.tools.datamanager

sealed class ResultWrapper<out MT> {
    data class Success<out MT>(val value: MT) : ResultWrapper<MT>()

    sealed class Error(open val error: String) : ResultWrapper<Nothing>()

    /**
     * These subclass Error, so a when on the type treats them as failures, not Success, even
     * though they hold a value.
     */
    class SuccessError<out MT>(override val error: String, val value: MT) : Error(error)
    class WSError<out MT>(override val error: String, val value: MT) : Error(error)
    class GenericError(override val error: String) : Error(error)
    class NetworkError(override val error: String) : Error(error)
}
