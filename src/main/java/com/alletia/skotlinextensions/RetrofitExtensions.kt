/*
 * Builds multipart form parts for Retrofit uploads from text values, files, maps, lists and
 * arbitrary objects, and sets up Retrofit and OkHttp clients. The list and object helpers work
 * together: a list tags each element with its index and hands it to the object helper, which names
 * each property, so a list of objects yields keys such as items[0][name]. The response helper
 * streams a body to a file. The client factory adds an optional request-editing interceptor, then
 * an optional profiler, then runs a custom-config hook, in that order.
 */
package com.alletia.skotlinextensions

import android.util.Log
import com.localebro.okhttpprofiler.OkHttpProfilerInterceptor
import com.alletia.tools.moshiConverterFactory
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlin.reflect.full.memberProperties
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit

/**
 * A null receiver gives an empty text/plain part rather than no part; the numeric variants below
 * do the same after toString.
 */
val String?.requestBody:RequestBody
    get() = (this ?: "").toRequestBody("text/plain".toMediaTypeOrNull())

val Int?.requestBody:RequestBody
    get() = (this?.toString() ?: "").toRequestBody("text/plain".toMediaTypeOrNull())

val Double?.requestBody:RequestBody
    get() = (this?.toString() ?: "").toRequestBody("text/plain".toMediaTypeOrNull())

val Float?.requestBody:RequestBody
    get() = (this?.toString() ?: "").toRequestBody("text/plain".toMediaTypeOrNull())


fun File?.createPart(paramName:String):MultipartBody.Part? {
    if (this == null)
        return null

    // When no MIME type is found, application/octet-stream is used; the file's own name is sent as
    // the part's filename.
    val fBody = this.asRequestBody((this.mimeType ?: "application/octet-stream").toMediaTypeOrNull())
    return MultipartBody.Part.createFormData(paramName, this.name, fBody)
}

fun Map<String, String>?.createMultiParts(prefix:String = ""):List<MultipartBody.Part> {
    if (this == null)
        return emptyList()

    val list = mutableListOf<MultipartBody.Part>()
    forEach {
        // With prefix "user" and key "id", the field name becomes user[id].
        val paramName = if (prefix.isEmpty()) it.key else "$prefix[${it.key}]"
        list.add(MultipartBody.Part.createFormData(paramName, it.value))
    }
    return list
}

fun List<Any?>.createMultiParts(prefix:String):List<MultipartBody.Part> {
    val list = mutableListOf<MultipartBody.Part>()
    // Each element goes to the Any? overload, because extension calls resolve on the static
    // element type; index 2 under "items" gives items[2].
    forEachIndexed { i, it ->
        list.addAll(it.createMultiParts(prefix + "[$i]"))
    }
    return list
}

fun Any?.createMultiParts(prefix:String = ""):List<MultipartBody.Part> {
    if (this == null)
        return emptyList()

    val list = mutableListOf<MultipartBody.Part>()
    try {
        this::class.memberProperties.forEach {
            val paramName = if (prefix.isEmpty()) it.name else "$prefix[${it.name}]"
            val value = it.getter.call(this)
            // Property values are not expanded further: each is sent as its toString, so a null
            // value becomes the text "null".
            list.add(MultipartBody.Part.createFormData(paramName, value.toString()))
        }
    } catch (ex:Exception) {
        ex.elog(this.javaClass.simpleName ?: "Unknown")
    }
    return list
}

fun Retrofit.Builder.useMoshi(serializeNulls:Boolean = false):Retrofit.Builder {
    if (serializeNulls)
        // Both branches use the shared lenient converter; only null serialization differs.
        addConverterFactory(moshiConverterFactory.asLenient().withNullSerialization())
    else
        addConverterFactory(moshiConverterFactory.asLenient())
    return this
}

fun ResponseBody?.saveFile(file:File):Boolean {
    if (this == null)
        return false

    val destinationPath = file.absolutePath
    var inputStream:InputStream? = null
    try {
        inputStream = this.byteStream()

        // use closes the output stream even when writing fails; the input stream is closed
        // separately in finally.
        val outputStream = FileOutputStream(destinationPath)
        outputStream.use { fileOut ->
            val data = ByteArray(4096)
            while (true) {
                val count = inputStream.read(data)
                // read returns -1 at end of stream; otherwise only the first count bytes of the
                // 4096-byte buffer are valid.
                if (count == -1)
                    break
                fileOut.write(data, 0, count)
            }
            fileOut.flush()
        }
        return true
    } catch (ex:Exception) {
        Log.e("saveFile", ex.toString())
        return false
    } finally {
        inputStream?.close()
    }
}

fun generateOkHttpClient(
        addProfiler:Boolean = false,
        requestBuilderInterceptor: ((Request.Builder)->Unit)? = null,
        okHttpClientAdditionalConfig:((OkHttpClient.Builder)->Unit)? = null):OkHttpClient {
    // Okhttp client creation
    val okHttpBuilder = OkHttpClient.Builder()
            .callTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)

    // Apply custom request callback if not null
    if (requestBuilderInterceptor != null) {
        // Runs for every call: the caller's lambda edits a builder copied from the outgoing
        // request, and the rebuilt request is sent on.
        val requestInterceptor = Interceptor {
            val oRequest = it.request()
            val builder = oRequest.newBuilder()

            requestBuilderInterceptor(builder)

            val request = builder.build()
            return@Interceptor it.proceed(request)
        }
        okHttpBuilder.addInterceptor(requestInterceptor)
    }

    // Added after the request interceptor, so the profiler sees the already edited request.
    if (addProfiler)
        okHttpBuilder.addInterceptor(OkHttpProfilerInterceptor())

    // Optional Okhttp custom config method
    okHttpClientAdditionalConfig?.invoke(okHttpBuilder)

    // The custom config ran after the defaults were set, so it can override the 60-second timeouts
    // or add more interceptors.
    return okHttpBuilder.build()
}
