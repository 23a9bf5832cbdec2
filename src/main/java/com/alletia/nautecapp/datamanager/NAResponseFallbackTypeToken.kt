/*
 * Gson type token for deserialising an NAResponse, used as the fallback parse.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.response.NAResponse

class NAResponseFallbackTypeToken: TypeToken<NAResponse>()
