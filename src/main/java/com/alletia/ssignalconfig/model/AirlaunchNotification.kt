package com.alletia.ssignalconfig.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A push as the notifications part stores it: date as yyyyMMddHHmmss, code and value say what a
 * tap does (code "webview" opens the value URL).
 */
@Entity
data class AirlaunchNotification(
    @PrimaryKey
    var id: String = "",
    var title: String = "",
    var descripcio: String = "",
    var date: String = "",
    var code: String = "",
    var value: String = "",
    var urlImg: String = "",
    var seen: Boolean = false,
    var delivered: Boolean = false
) {
    /**
     * A notification is new until it has been seen.
     */
    val isNew: Boolean
        get() = !seen
}
