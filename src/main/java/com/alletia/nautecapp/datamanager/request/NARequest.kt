package com.alletia.nautecapp.datamanager.request

import java.util.Locale

/**
 * Base of every JSON request body: the platform, language and web-service version that the
 * multipart calls send as parts too.
 */
open class NARequest {
    private val platform = "android"
    private val lang = Locale.getDefault().language
    private val ver = "1.0"
}
