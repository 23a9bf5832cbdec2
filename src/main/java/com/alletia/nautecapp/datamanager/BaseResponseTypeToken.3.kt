package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.tools.BaseResponse

/**
 * Anonymous subclass keeps BaseResponse's type at runtime so Gson can parse into it.
 */
private class BaseResponseTypeToken : TypeToken<BaseResponse>()
