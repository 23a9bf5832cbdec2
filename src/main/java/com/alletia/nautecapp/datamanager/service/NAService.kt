/*
 * Declares the app's Retrofit endpoints, all POST, with paths relative to the base URL of whatever
 * Retrofit instance builds this interface. JSON calls send a request object as the body, and
 * logout, profile and the incidence list default that body to a fresh NATokenRequest(). The four
 * multipart calls instead send platform, lang, ver and token as separate form parts. Kotlin
 * evaluates those defaults on each call, so the token is read from NAPreferences at that moment.
 * Every call except logout is typed with NAResponse or a subclass, so the reactions defined there
 * are part of its response type.
 */
package com.alletia.nautecapp.datamanager.service

import com.alletia.nautecapp.datamanager.request.IncidenceClosureUpdateRequest
import com.alletia.nautecapp.datamanager.request.IncidenceDetailRequest
import com.alletia.nautecapp.datamanager.request.IncidenceSignRequest
import com.alletia.nautecapp.datamanager.request.IncidenceUpdateStateRequest
import com.alletia.nautecapp.datamanager.request.LoginRequest
import com.alletia.nautecapp.datamanager.request.ManagementDeleteRequest
import com.alletia.nautecapp.datamanager.request.NATokenRequest
import com.alletia.nautecapp.datamanager.response.IncidenceDetailResponse
import com.alletia.nautecapp.datamanager.response.IncidenceListResponse
import com.alletia.nautecapp.datamanager.response.IncidenceUpdateStateResponse
import com.alletia.nautecapp.datamanager.response.LoginResponse
import com.alletia.nautecapp.datamanager.response.NAResponse
import com.alletia.nautecapp.datamanager.sharedpreferences.NAPreferences
import com.alletia.skotlinextensions.requestBody
import com.alletia.tools.BaseResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import java.util.Locale

interface NAService {

    /**
     * Unlike logout, profile and incidenceList, the body has no default, so the caller must always
     * build the LoginRequest.
     */
    @POST("login")
    fun login(@Body loginRequest: LoginRequest): Call<LoginResponse>

    /**
     * Typed as BaseResponse rather than NAResponse, so the 401 and token reactions of NAResponse
     * are not part of this response type.
     */
    @POST("logout")
    fun logout(@Body logoutRequest: NATokenRequest = NATokenRequest()): Call<BaseResponse>

    /**
     * Reuses LoginResponse, so the profile arrives in the same nullable user field as a login.
     */
    @POST("profile")
    fun profile(@Body profileRequest: NATokenRequest = NATokenRequest()): Call<LoginResponse>

    /**
     * arrayIncidences in the result is nullable, so callers must handle null as well as an empty
     * list.
     */
    @POST("incidence/list")
    fun incidenceList(@Body profileRequest: NATokenRequest = NATokenRequest()): Call<IncidenceListResponse>

    @POST("incidence/detail")
    fun incidenceDetail(@Body incidenceDetailRequest: IncidenceDetailRequest): Call<IncidenceDetailResponse>

    /**
     * Each named part becomes a form field. lang is the default locale's language code, for
     * example "es" for a Spanish locale, and ver is always "1.0". With no stored token, the token
     * part is sent as an empty string rather than left out. images and documents are unnamed, so
     * each must be a MultipartBody.Part that already carries its own name. Retrofit skips a null
     * part, so passing null sends no file.
     */
    @Multipart
    @POST("incidence/create")
    fun incidenceCreate(
        @Part("platform") platform: RequestBody? = "android".requestBody,
        @Part("lang") lang: RequestBody? = Locale.getDefault().language.requestBody,
        @Part("ver") ver: RequestBody? = "1.0".requestBody,
        @Part("token") token: RequestBody? = NAPreferences.token?.requestBody
            ?: "".requestBody,
        @Part("type") type: RequestBody,
        @Part("strTitle") strTitle: RequestBody,
        @Part("strDescription") strDescription: RequestBody,
        @Part("strCause") strCause: RequestBody,
        @Part("strObservations") strObservations: RequestBody,
        @Part("strDate") strDate: RequestBody,
        @Part images: MultipartBody.Part?,
        @Part documents: MultipartBody.Part?
    ): Call<NAResponse>

    /**
     * Adds incidenceId and two delete lists to the create fields but sends no strDate. Retrofit
     * adds each list element as its own part, so an empty list contributes nothing.
     */
    @Multipart
    @POST("incidence/update")
    fun incidenceUpdate(
        @Part("platform") platform: RequestBody? = "android".requestBody,
        @Part("lang") lang: RequestBody? = Locale.getDefault().language.requestBody,
        @Part("ver") ver: RequestBody? = "1.0".requestBody,
        @Part("token") token: RequestBody? = NAPreferences.token?.requestBody
            ?: "".requestBody,
        @Part("incidenceId") incidenceId: RequestBody,
        @Part("type") type: RequestBody,
        @Part("strTitle") strTitle: RequestBody,
        @Part("strDescription") strDescription: RequestBody,
        @Part("strCause") strCause: RequestBody,
        @Part("strObservations") strObservations: RequestBody,
        @Part arrayImagesDelete: List<MultipartBody.Part>,
        @Part arrayDocumentsDelete: List<MultipartBody.Part>,
        @Part images: MultipartBody.Part?,
        @Part documents: MultipartBody.Part?
    ): Call<NAResponse>

    /**
     * Links the new management entry to an incidence through incidenceId. The shared fields and
     * nullable file parts behave as in incidenceCreate.
     */
    @Multipart
    @POST("management/create")
    fun managementCreate(
        @Part("platform") platform: RequestBody? = "android".requestBody,
        @Part("lang") lang: RequestBody? = Locale.getDefault().language.requestBody,
        @Part("ver") ver: RequestBody? = "1.0".requestBody,
        @Part("token") token: RequestBody? = NAPreferences.token?.requestBody
            ?: "".requestBody,
        @Part("incidenceId") incidenceId: RequestBody,
        @Part("strDescription") strDescription: RequestBody,
        @Part("strDate") strDate: RequestBody,
        @Part images: MultipartBody.Part?,
        @Part documents: MultipartBody.Part?
    ): Call<NAResponse>

    /**
     * Needs both managementId and incidenceId. The delete lists and file parts behave as in
     * incidenceUpdate.
     */
    @Multipart
    @POST("management/update")
    fun managementUpdate(
        @Part("platform") platform: RequestBody? = "android".requestBody,
        @Part("lang") lang: RequestBody? = Locale.getDefault().language.requestBody,
        @Part("ver") ver: RequestBody? = "1.0".requestBody,
        @Part("token") token: RequestBody? = NAPreferences.token?.requestBody
            ?: "".requestBody,
        @Part("managementId") managementId: RequestBody,
        @Part("incidenceId") incidenceId: RequestBody,
        @Part("strDescription") strDescription: RequestBody,
        @Part("strDate") strDate: RequestBody,
        @Part arrayImagesDelete: List<MultipartBody.Part>,
        @Part arrayDocumentsDelete: List<MultipartBody.Part>,
        @Part images: MultipartBody.Part?,
        @Part documents: MultipartBody.Part?
    ): Call<NAResponse>

    /**
     * This call, incidenceClose and incidenceSign each send only the caller-built request and
     * return a plain NAResponse.
     */
    @POST("management/delete")
    fun managementDelete(@Body managementDeleteRequest: ManagementDeleteRequest): Call<NAResponse>

    @POST("incidence/close")
    fun incidenceClose(@Body incidenceClosureUpdateRequest: IncidenceClosureUpdateRequest): Call<NAResponse>

    @POST("incidence/sign")
    fun incidenceSign(@Body incidenceSignRequest: IncidenceSignRequest): Call<NAResponse>

    /**
     * IncidenceUpdateStateResponse adds no fields, so the result carries only what NAResponse and
     * BaseResponse hold.
     */
    @POST("incidence/updateState")
    fun incidenceUpdateState(@Body incidenceUpdateStateRequest: IncidenceUpdateStateRequest): Call<IncidenceUpdateStateResponse>
}
