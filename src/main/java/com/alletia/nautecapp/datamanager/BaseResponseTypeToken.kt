package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.tools.BaseResponse

/**
 * Captures BaseResponse as a Gson type; visible only in this file.
 */
private val baseResponseTypeToken = object : TypeToken<BaseResponse>() {}
