package com.alletia.nautecapp.datamanager.model

import java.io.Serializable

/**
 * Info about an incidence
 * @property type   type of incidence (see [IncidenceType])
 * @property department   department of incidence (see [DepartmentType])
 * @property status   status of incidence (see [StatusType])
 */
data class Incidence(
    val id: Int?,
    val strTitle: String?,
    val strDescription: String?,
    val type: Int?,
    val department: Int?,
    val strReporterName: String?,
    val strDateReported: String?,
    val status: Int?,
    val strRegister: String?
) : Serializable {
    val statusType: StatusType
        get() {
            // A null or unmatched status, e.g. 9, falls back to CLOSED instead of throwing.
            return StatusType.values().firstOrNull { it.value == status } ?: StatusType.CLOSED
        }

    val departmentType: DepartmentType
        get() {
            // A null or unmatched department code resolves to OTHER.
            return DepartmentType.values().firstOrNull { it.value == department } ?: DepartmentType.OTHER
        }

    val incidenceType: IncidenceType
        get() {
            // A null or unmatched type resolves to INCIDENCE.
            return IncidenceType.values().firstOrNull { it.value == type } ?: IncidenceType.INCIDENCE
        }
}
