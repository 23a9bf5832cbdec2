/*
 * Provides the BaseResponse Type to Gson when parsing a JSON body.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.tools.BaseResponse

class LogoutBodyToken3 : TypeToken<BaseResponse>()
