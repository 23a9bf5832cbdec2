/*
 * Holds intent extra key strings, each equal to its own constant name.
 */
package com.alletia.nautecapp.helper

object Constants {
    const val INCIDENCE_EXTRA = "INCIDENCE_EXTRA"
    const val MANAGEMENT_EXTRA = "MANAGEMENT_EXTRA"
}
