/*
 * Lists callbacks for opening management and incidence screens and for refreshing the incidence
 * detail.
 */
package com.alletia.nautecapp.view.fragment.detail.base

import com.alletia.nautecapp.datamanager.model.Management

interface NAAddManagementFragmentListener {
    fun openEditManagementActivity(item: Management)
    fun openAddManagementActivity()
    fun openEditIncidenceActivity()
    fun updateIncidenceDetail()
}
