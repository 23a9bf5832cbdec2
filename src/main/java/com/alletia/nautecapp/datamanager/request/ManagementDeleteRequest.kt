/*
 * Request body naming a managementId together with an incidenceId, with the token inherited.
 */
package com.alletia.nautecapp.datamanager.request

data class ManagementDeleteRequest(val managementId: Int, val incidenceId: Int): NATokenRequest()
