package com.alletia.tools.datamanager

import java.io.IOException

/**
 * The backend's common answer: result is "OK" on success, strMsg the message, token a new token.
 */
open class SResponse(
    val result: String? = null,
    val strMsg: String? = null,
    val token: String? = null
)

class NoConnectivityException : IOException("No connectivity")
