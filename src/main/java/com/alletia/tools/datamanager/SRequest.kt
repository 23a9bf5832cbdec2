/*
 * Base request with mutable token, lang and ver fields, each null by default.
 */
package com.alletia.tools.datamanager

open class SRequest(
    var token: String? = null,
    var lang: String? = null,
    var ver: String? = null
)
