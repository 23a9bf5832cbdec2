/*
 * Gson type token used to parse JSON into a BaseResponse.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.tools.BaseResponse

internal class BaseResponseBodyType : TypeToken<BaseResponse>()
