/*
 * Gson TypeToken subclass capturing BaseResponse as a runtime Type for parsing.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.tools.BaseResponse

class RequestIncidenceSignToken3 : TypeToken<BaseResponse>()
