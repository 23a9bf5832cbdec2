/*
 * Gson TypeToken subclass capturing NAResponse as a runtime Type.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.response.NAResponse

private class ManagementUpdateFallbackType : TypeToken<NAResponse>()
