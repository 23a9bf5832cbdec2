package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.tools.BaseResponse

/**
 * Reads the error body as BaseResponse when no NAResponse could be built.
 */
class BaseResponseTypeToken: TypeToken<BaseResponse>()
