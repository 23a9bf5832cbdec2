/*
 * Type token that gives Gson the BaseResponse type for deserialization.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.tools.BaseResponse

class LogoutBodyToken2 : TypeToken<BaseResponse>()
