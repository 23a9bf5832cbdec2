package com.alletia.nautecapp.datamanager.model

/**
 * [IncidenceDateType] and a [selected] boolean
 */
data class IncidenceDateTypeModel(
    val incidenceDateType: IncidenceDateType
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var selected: Boolean = false
}
