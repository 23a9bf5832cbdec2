/*
 * Converts hex text to bytes, takes the file name from a URL, URL-encodes text, and normalises
 * email or padding strings; nullable receivers are treated as empty.
 */
package com.alletia.skotlinextensions

import java.net.URLEncoder

private const val HEX_CHARS = "0123456789ABCDEF"

/**
 * Expects an even length and uppercase digits; "1F" gives (1 shl 4) or 15 = 31.
 */
fun String.hexStringToByteArray():ByteArray {
    val result = ByteArray(this.length / 2)
    for (i in 0 until this.length step 2) {
        val firstIndex = HEX_CHARS.indexOf(this[i])
        val secondIndex = HEX_CHARS.indexOf(this[i + 1])
        result[i shr 1] = ((firstIndex shl 4) or secondIndex).toByte()
    }
    return result
}

/**
 * "/dir/b.pdf?v=1" gives "b.pdf".
 */
val String.urlFileName:String
    get() = this.substringAfterLast('/').substringBefore('?')

val String?.urlEncoded:String
    get() = URLEncoder.encode(this ?: "", "utf8")

/**
 * URLEncoder writes a space as + and a literal + as %2B, so the replace changes only spaces.
 */
val String?.urlEncodedPerc20:String
    get() = URLEncoder.encode(this ?: "", "utf8").replace("+", "%20")

fun String?.addEmptyLines(lines:Int, newLine:String = "\n"):String =
        (this ?: "") + newLine.repeat(lines)

fun String?.cleanEmail():String {
    return this?.lowercase()?.replace(" ", "") ?: ""
}
