/*
 * Gson type token for reading BaseResponse in incidence closure.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.tools.BaseResponse

internal class IncidenceClosureBaseResponseToken: TypeToken<BaseResponse>()
