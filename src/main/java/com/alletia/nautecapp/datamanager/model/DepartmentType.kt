/*
 * Maps the incidence department codes 1 to 4 to constants and to localized labels;
 * Incidence.departmentType falls back to OTHER for any unmatched code.
 */
package com.alletia.nautecapp.datamanager.model

import android.content.Context
import com.alletia.nautecapp.R

/**
 * All the "departments" an incidence may be assigned to
 */
enum class DepartmentType(val value: Int) {
    ADMIN(1),
    SEAMANSHIP(2),
    AUXILIARY_SERVICES(3),
    OTHER(4),

    ;

    /**
     * The when covers every constant, so no else branch is needed.
     */
    fun getDisplayValue(context: Context): String {
        return context.getString(when(this) {
            ADMIN -> R.string.department_admin
            SEAMANSHIP -> R.string.department_seamanship
            AUXILIARY_SERVICES -> R.string.department_auxiliary_services
            OTHER -> R.string.department_other
        })
    }
}
