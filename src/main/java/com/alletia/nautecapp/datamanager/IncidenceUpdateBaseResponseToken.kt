/*
 * Captures the BaseResponse type as a Gson TypeToken subclass.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.tools.BaseResponse

class IncidenceUpdateBaseResponseToken : TypeToken<BaseResponse>() {
}
