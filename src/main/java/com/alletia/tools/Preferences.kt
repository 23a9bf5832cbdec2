/*
 * Two typed wrappers over private SharedPreferences files: one opens its file at construction, the
 * other waits for a subclass to name the file and context and opens it on first use.
 */
package com.alletia.tools

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Typed access to the SharedPreferences file of the given name.
 */
open class FastKPreferences(context: Context, name: String) {

    val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String): String? = preferences.getString(key, null)

    /**
     * A stored 0 and a missing key differ here: absence yields null.
     */
    fun getInt(key: String): Int? = if (preferences.contains(key)) preferences.getInt(key, 0) else null

    /**
     * Stores a String, Int, Long, Float or Boolean; null removes the key.
     */
    fun putOrRemove(key: String, value: Any?) = preferences.edit().apply {
        // An unsupported type throws before the editor's apply, so nothing is written.
        when (value) {
            null -> remove(key)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            is Boolean -> putBoolean(key, value)
            else -> throw IllegalArgumentException("Unsupported preference type: ${value.javaClass}")
        }
    }.apply()

    /**
     * T::class.java carries no type arguments, so for a generic T Gson sees only the raw class.
     */
    inline fun <reified T> getJson(key: String): T? = getString(key)?.let { Gson().fromJson(it, T::class.java) }

    fun putJson(key: String, value: Any?) = putOrRemove(key, value?.let { Gson().toJson(it) })
}

/**
 * Preferences whose file name and context the subclass gives.
 */
abstract class KPreferences {

    abstract fun getPreferencesName(): String

    abstract fun getAppContext(): Context

    /**
     * Lazy, so the abstract methods run on first access and not while the subclass is still being
     * constructed.
     */
    private val preferences: SharedPreferences by lazy {
        getAppContext().getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE)
    }

    fun put(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun getString(key: String): String? = preferences.getString(key, null)
}
