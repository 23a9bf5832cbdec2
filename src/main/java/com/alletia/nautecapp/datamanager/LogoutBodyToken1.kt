/*
 * Captures the BaseResponse type so Gson can parse response bodies.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.tools.BaseResponse

class LogoutBodyToken1 : TypeToken<BaseResponse>()
