/*
 * Keeps three token strings in a Preferences DataStore attached to the Context and exposes each
 * one as a flow of nullable strings. The update functions store null as an empty string, and the
 * readers map both a missing key and an empty value back to null, so callers never receive an
 * empty token. Callers can collect a value as a flow, or read it once with the blocking getter.
 */
package com.alletia.tools.datamanager

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.alletia.skotlinextensions.elog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * The preferencesDataStore delegate keeps one DataStore instance for this file name, so every
 * function here reads and writes the same store.
 */
val Context.userDataStore: DataStore<Preferences> by preferencesDataStore(name = "userDataStore")

internal val TOKEN = stringPreferencesKey("token")
internal val ACCESS_TOKEN = stringPreferencesKey("accessToken")
internal val REFRESH_TOKEN = stringPreferencesKey("refreshToken")

/**
 * Try to avoid this method, it blocks the calling thread until the token is read
 */
fun Context.getToken(): String? = runBlocking { this@getToken.getTokenFlow().firstOrNull() }

fun Context.getTokenFlow(): Flow<String?> = userDataStore.data.map{ preferences ->
    try {
        // An empty value, which the update functions write for null, becomes null here. Any
        // exception during the lookup is logged under the receiver's class name and also gives
        // null.
        preferences[TOKEN]?.let { return@map it.ifEmpty { null } } ?: return@map null
    } catch (e: Exception){
        e.elog(this.javaClass.simpleName ?: "Unknown")
        return@map null
    }
}

fun Context.getAccessTokenFlow(): Flow<String?> = userDataStore.data.map{ preferences ->
    try {
        preferences[ACCESS_TOKEN]?.let { return@map it.ifEmpty { null } } ?: return@map null
    } catch (e: Exception){
        e.elog(this.javaClass.simpleName ?: "Unknown")
        return@map null
    }
}

fun Context.getRefreshTokenFlow(): Flow<String?> = userDataStore.data.map{ preferences ->
    try {
        preferences[REFRESH_TOKEN]?.let { return@map it.ifEmpty { null } } ?: return@map null
    } catch (e: Exception){
        e.elog(this.javaClass.simpleName ?: "Unknown")
        return@map null
    }
}

/**
 * Null is saved as an empty string instead of removing the key, and the read flows turn it back
 * into null.
 */
suspend fun Context.updateToken(token: String?) = userDataStore.edit { preferences ->
    preferences[TOKEN] = token ?: ""
}

suspend fun Context.updateAccessToken(accessToken: String?) = userDataStore.edit { preferences ->
    preferences[ACCESS_TOKEN] = accessToken ?: ""
}

suspend fun Context.updateRefreshToken(refreshToken: String?) = userDataStore.edit { preferences ->
    preferences[REFRESH_TOKEN] = refreshToken ?: ""
}

/**
 * Clears every key in the shared store, not only the three token keys.
 */
suspend fun Context.clearUserDataStore() = userDataStore.edit { preferences ->
    preferences.clear()
}
