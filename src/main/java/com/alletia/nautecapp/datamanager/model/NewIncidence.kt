/*
 * Carries the fields for creating an incidence: type and department as Int codes, and four text
 * fields that may not be null.
 */
package com.alletia.nautecapp.datamanager.model

data class NewIncidence(
    val type: Int,
    val department: Int,
    val strTitle: String,
    val strDescription: String,
    val strCause: String,
    val strObservations: String
)
