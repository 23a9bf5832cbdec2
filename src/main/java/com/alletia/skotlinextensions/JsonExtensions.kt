/*
 * These are Gson wrappers. The anonymous TypeToken subclass carries the reified T, generic
 * arguments included, into fromJson, and prettyJson returns null whenever serialisation throws.
 */
package com.alletia.skotlinextensions

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/**
 * Null when the text isn't JSON of that type.
 */
inline fun <reified T> String?.fromJson(): T? = try {
    Gson().fromJson<T>(this, object : TypeToken<T>() {}.type)
} catch (e: Exception) {
    null
}

fun Any?.getJson(): String = Gson().toJson(this)

val Any?.prettyJson: String?
    get() = try {
        GsonBuilder().setPrettyPrinting().create().toJson(this)
    } catch (e: Exception) {
        null
    }
