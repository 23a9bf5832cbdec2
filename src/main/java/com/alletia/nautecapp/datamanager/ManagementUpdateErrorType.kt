/*
 * Gson TypeToken subclass capturing BaseResponse as a runtime Type.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.tools.BaseResponse

private class ManagementUpdateErrorType : TypeToken<BaseResponse>()
