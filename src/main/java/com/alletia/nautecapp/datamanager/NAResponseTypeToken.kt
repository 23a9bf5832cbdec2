/*
 * Gson type token for deserialising an NAResponse from JSON text.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.response.NAResponse

class NAResponseTypeToken: TypeToken<NAResponse>()
