/*
 * Names the weekly, monthly, annual and custom date choices for incidences; IncidenceDateTypeModel
 * pairs one of them with a selection flag.
 */
package com.alletia.nautecapp.datamanager.model

import android.content.Context
import com.alletia.nautecapp.R

/**
 * Different date types for incidences
 */
enum class IncidenceDateType {
    WEEKLY,
    MONTHLY,
    ANNUALLY,
    CUSTOM,

    ;

    /**
     * Resolves each constant to its localized string resource.
     */
    fun getDisplayValue(context: Context): String {
        return context.getString(
            when(this) {
                WEEKLY -> R.string.weekly
                MONTHLY -> R.string.monthly
                ANNUALLY -> R.string.annually
                CUSTOM -> R.string.custom
            }
        )
    }
}
