/*
 * Holds one incidence record whose fields are all nullable, and implements Serializable so the
 * whole object, lists included, can go through Java serialization. The three getters turn raw
 * integer codes into enum constants by scanning each enum's values in order and returning the
 * first whose value equals the field. When nothing matches, each falls back to its own fixed
 * default.
 */
package com.alletia.nautecapp.datamanager.model

import java.io.Serializable

data class IncidenceDetail(
    val arrayImages: List<Image>?,
    val arrayDocuments: List<Pdf>?,
    val arrayManagements: List<Management>?,
    val complianceStatus: Int?,
    val department: Int?,
    val id: Int?,
    val idDirectionAccepted: Int?,
    val strDateDirectionAccepted: String?,
    val strDirectionAcceptedName: String?,
    val idDirectionClosed: Int?,
    val strDateDirectionClosed: String?,
    val strDirectionClosedName: String?,
    val idManagementAccepted: Int?,
    val strDateManagementAccepted: String?,
    val strManagementAcceptedName: String?,
    val idManagementClosed: Int?,
    val strDateManagementClosed: String?,
    val strManagementClosedName: String?,
    val reporterId: Int?,
    val status: Int?,
    val strCause: String?,
    val strClosedDate: String?,
    val strDateReported: String?,
    val strDescription: String?,
    val strDescriptionClosed: String?,
    val strObservations: String?,
    val strReporterName: String?,
    val strTitle: String?,
    val type: Int?,
    val strRegister: String?
) : Serializable {

    /**
     * The first StatusType whose value equals status is returned. If none matches, PENDING is
     * returned.
     */
    fun getStatusType(): StatusType {
        for (type in StatusType.values()) {
            if (type.value == status) return type
        }
        return StatusType.PENDING
    }

    fun getDepartmentType(): DepartmentType {
        for (type in DepartmentType.values()) {
            if (type.value == department) return type
        }
        return DepartmentType.OTHER
    }

    /**
     * Inside the loop, type names the enum constant and shadows the property, so this.type is
     * needed to read the field. For example, a code of 2 gives BREAKDOWN, while 7 or null matches
     * no constant and gives INCIDENCE.
     */
    fun getIncidenceType(): IncidenceType {
        for (type in IncidenceType.values()) {
            if (type.value == this.type) return type
        }
        return IncidenceType.INCIDENCE
    }
}
