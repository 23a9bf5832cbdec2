/*
 * Request body carrying incidenceId, strDescription and strDate, plus the inherited stored token.
 */
package com.alletia.nautecapp.datamanager.request

data class ManagementCreateRequest(val incidenceId: Int, val strDescription: String, val strDate: String): NATokenRequest()
