/*
 * Subclassing TypeToken captures BaseResponse as a full generic type for Gson.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.tools.BaseResponse

class RequestLoginBodyType3 : TypeToken<BaseResponse>()
