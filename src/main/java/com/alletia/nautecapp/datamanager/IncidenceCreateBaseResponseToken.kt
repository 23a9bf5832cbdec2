/*
 * Gson type token for parsing incidence-creation responses as BaseResponse.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.tools.BaseResponse

internal class IncidenceCreateBaseResponseToken: TypeToken<BaseResponse>()
