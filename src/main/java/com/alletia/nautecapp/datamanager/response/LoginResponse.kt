/*
 * Response for the login and profile calls, holding a nullable user.
 */
package com.alletia.nautecapp.datamanager.response

import com.alletia.nautecapp.datamanager.model.User

class LoginResponse(
    val user: User?
) : NAResponse()
