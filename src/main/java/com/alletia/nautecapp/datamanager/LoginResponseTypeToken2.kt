/*
 * A second TypeToken subclass that also captures LoginResponse for Gson deserialization.
 */
package com.alletia.nautecapp.datamanager

import com.google.gson.reflect.TypeToken
import com.alletia.nautecapp.datamanager.response.LoginResponse

class LoginResponseTypeToken2 : TypeToken<LoginResponse>()
