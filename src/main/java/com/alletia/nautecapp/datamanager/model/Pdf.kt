/*
 * Describes one PDF attachment by id, name and URL, and is Serializable.
 */
package com.alletia.nautecapp.datamanager.model

import java.io.Serializable

data class Pdf(
    val id: Int,
    val strName: String,
    val strUrl: String
): Serializable
