/*
 * Holds a user whose fields are all nullable, and maps its role to a UserType.
 */
package com.alletia.nautecapp.datamanager.model

data class User(
    val id: Int?,
    val strName: String?,
    val strSurname: String?,
    val role: Int?,
    val strRoleName: String?
){
    /**
     * Takes the first UserType whose value equals role; a role matching no constant, for example
     * 99, falls back to SEAMANSHIP_OPERATOR.
     */
    fun getUserType() = UserType.values().find { it.value == role } ?: UserType.SEAMANSHIP_OPERATOR
}
