package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.tools.BaseResponse

/**
 * Captures BaseResponse as a Gson type; visible only in this file.
 */
private val baseResponseTypeToken = object : TypeToken<BaseResponse>() {}

/**
 * Reads the error body as BaseResponse when no NAResponse could be built.
 * Anonymous subclass keeps BaseResponse's type at runtime so Gson can parse into it.
 */
class BaseResponseTypeToken: TypeToken<BaseResponse>()
