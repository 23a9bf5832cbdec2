/*
 * Subclassing TypeToken captures LoginResponse as a full generic type for Gson.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.response.LoginResponse

class RequestLoginBodyType1 : TypeToken<LoginResponse>()
