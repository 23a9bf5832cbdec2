/*
 * A Gson type token capturing BaseResponse, for reading generic error bodies.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.tools.BaseResponse

class IncidenceUpdateStateBodyToken3: TypeToken<BaseResponse>()
