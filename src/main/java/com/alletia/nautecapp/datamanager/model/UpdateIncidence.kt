/*
 * Carries the same edit fields as NewIncidence, plus the id of the incidence being updated.
 */
package com.alletia.nautecapp.datamanager.model

data class UpdateIncidence(
    val incidenceId: Int,
    val type: Int,
    val department: Int,
    val strTitle: String,
    val strDescription: String,
    val strCause: String,
    val strObservations: String,
)
