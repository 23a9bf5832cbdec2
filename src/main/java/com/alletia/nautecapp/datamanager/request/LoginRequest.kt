/*
 * Login request body holding strMail and strPwd; it extends NARequest directly, not
 * NATokenRequest.
 */
package com.alletia.nautecapp.datamanager.request

data class LoginRequest(private val strMail: String, private val strPwd: String): NARequest()
