/*
 * Maps each user role to a fixed integer code, held in value.
 */
package com.alletia.nautecapp.datamanager.model

enum class UserType(val value: Int) {
    ADMIN(1),
    MANAGEMENT_DIRECTOR(2),
    QUALITY_DIRECTOR(3),
    ADMINISTRATION_OPERATOR(4),
    SEAMANSHIP_OPERATOR(5)
}
