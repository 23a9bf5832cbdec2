/*
 * Holds an integer id and a URL string; being Serializable, it can be written by Java
 * serialization.
 */
package com.alletia.nautecapp.datamanager.model

import java.io.Serializable

data class Image(
    val id: Int,
    val strUrl: String
) : Serializable
