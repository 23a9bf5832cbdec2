package com.alletia.nautecapp.datamanager.model

/**
 * Enum for compliances' status
 */
enum class ComplianceStatusType(val value: Int) {
    /**
     * Codes start at 1, so a lookup by 0 matches no status.
     */
    PENDING(1),
    ACCEPTED(2),
    REFUSED(3),
}
