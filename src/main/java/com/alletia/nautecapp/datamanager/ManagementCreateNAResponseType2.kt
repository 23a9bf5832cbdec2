/*
 * Captures the NAResponse type as a Gson type token for deserialization.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.response.NAResponse

class ManagementCreateNAResponseType2 : TypeToken<NAResponse>()
