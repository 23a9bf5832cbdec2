/*
 * Subclassing Gson's TypeToken captures LoginResponse as a concrete generic type for
 * deserialization.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.response.LoginResponse

class LoginResponseTypeToken1 : TypeToken<LoginResponse>()
