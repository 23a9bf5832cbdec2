/*
 * Wraps one incidence type with a selectable flag for choosing among types.
 */
package com.alletia.nautecapp.datamanager.model

data class IncidenceTypeModel(
    val incidenceType: IncidenceType
){
    /**
     * Declared in the class body, so equals, hashCode, toString and copy ignore it.
     */
    var selected : Boolean = false
}
