/*
 * Response for an incidence state change, adding no fields to NAResponse.
 */
package com.alletia.nautecapp.datamanager.response

class IncidenceUpdateStateResponse : NAResponse()
