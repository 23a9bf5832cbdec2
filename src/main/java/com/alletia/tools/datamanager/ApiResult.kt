/*
 * Models a call outcome as a typed success with its HTTP code, or as one of three error kinds that
 * each carry a typed error body.
 */
package com.alletia.tools.datamanager

/**
 * Because the subclasses pass Nothing for one type argument and both are out, Success fits any
 * ApiResult<T, E>.
 */
sealed class ApiResult<out MT, out MET>(
    open val result: MT? = null,
    open val errorResult: MET? = null,
    open val httpCode: Int? = null,
    open val exception: Exception? = null
) {
    // Todo OK
    data class Success<MT>(override val result: MT, override val httpCode: Int) : ApiResult<MT, Nothing>()

    // Todo KO
    sealed class Error<MET>(
        override val errorResult: MET?,
        override val httpCode: Int? = null,
        override val exception: Exception? = null
    ) : ApiResult<Nothing, MET>() {
        /**
         * Only this error kind sets httpCode; the other two keep it null and may hold an exception
         * instead.
         */
        data class RemoteError<MET>(
            override val errorResult: MET,
            override val httpCode: Int) : Error<MET>(errorResult)

        data class GenericError<MET>(
            override val errorResult: MET,
            override val exception: Exception? = null) : Error<MET>(errorResult)

        data class NetworkError<MET>(
            override val errorResult: MET, override val exception: Exception? = null
        ) : Error<MET>(errorResult)
    }

}
