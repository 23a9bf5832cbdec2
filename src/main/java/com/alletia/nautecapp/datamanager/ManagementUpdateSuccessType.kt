/*
 * TypeToken subclass exposing NAResponse as a reflectable Type for Gson.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.response.NAResponse

private class ManagementUpdateSuccessType : TypeToken<NAResponse>()
