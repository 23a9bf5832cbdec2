/*
 * Holds the access and refresh tokens that Gson reads from a token-refresh response.
 */
package com.alletia.tools.datamanager

import com.google.gson.annotations.SerializedName

data class SRefreshTokenResponse(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("refresh_token")
    val refreshToken: String?
) : SResponse()
