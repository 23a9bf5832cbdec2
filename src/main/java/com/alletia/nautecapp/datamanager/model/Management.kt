/*
 * Holds one management record: an id, optional date, description and author names, plus optional
 * image and PDF attachment lists. It implements Serializable, so its contents must be serializable
 * too.
 */
package com.alletia.nautecapp.datamanager.model

import java.io.Serializable

data class Management(
    val id: Int,
    val strDate: String?,
    val strDescription: String?,
    val strName: String?,
    val strSurname: String?,
    val arrayImages: List<Image>?,
    val arrayDocuments: List<Pdf>?
): Serializable
