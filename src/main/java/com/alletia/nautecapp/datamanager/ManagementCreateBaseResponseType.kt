/*
 * Captures the BaseResponse type as a Gson type token for deserialization.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.tools.BaseResponse

class ManagementCreateBaseResponseType : TypeToken<BaseResponse>()
