/*
 * Lists the incidence kinds with their integer codes, and resolves each kind to a localized label
 * from string resources through a given Context.
 */
package com.alletia.nautecapp.datamanager.model

import android.content.Context
import com.alletia.nautecapp.R

enum class IncidenceType(val value: Int) {
    INCIDENCE(1), BREAKDOWN(2), COMPLAIN(3);

    fun getDisplayValue(context: Context): String {
        return when (this) {
            INCIDENCE -> R.string.incidence_incidence
            BREAKDOWN -> R.string.incidence_breakdown
            COMPLAIN -> R.string.incidence_complain
        }.let { context.getString(it) }
    }
}
