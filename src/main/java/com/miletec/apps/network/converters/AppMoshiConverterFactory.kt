/*
 * Converts Retrofit bodies to and from JSON with a Moshi adapter looked up for each type Retrofit
 * asks about. A response is read straight from the body's stream, and the body is closed
 * afterwards. Malformed JSON or a shape mismatch is reported to the listener and then rethrown
 * unchanged, so the caller still sees the failure. A request is serialized into an in-memory
 * buffer and sent as UTF-8 JSON.
 */
package com.miletec.apps.network.converters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Reads and writes the Retrofit bodies as JSON with the app's [Moshi]. A body that does not match its type is
 * passed to the [AppResponseConvertErrorListener] before the error is thrown on to the caller.
 */
class AppMoshiConverterFactory private constructor(
    private val moshi: Moshi,
    private val errorListener: AppResponseConvertErrorListener,
) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> {
        val adapter: JsonAdapter<Any?> = moshi.adapter(type)
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                try {
                    // Other exceptions, such as an IOException from the stream, reach the caller
                    // without the listener hearing of them.
                    adapter.fromJson(it.source())
                } catch (exception: JsonDataException) {
                    errorListener.onConvertError(type, exception)
                    throw exception
                } catch (exception: JsonEncodingException) {
                    errorListener.onConvertError(type, exception)
                    throw exception
                }
            }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> {
        val adapter: JsonAdapter<Any?> = moshi.adapter(type)
        return Converter<Any?, RequestBody> { value ->
            val buffer = Buffer()
            adapter.toJson(buffer, value)
            // Copying the buffer to a byte string gives the request body a known length.
            buffer.readByteString().toRequestBody(JSON)
        }
    }

    companion object {
        private val JSON = "application/json; charset=UTF-8".toMediaType()

        /**
         * The constructor is private, so this is the only way to build the factory.
         */
        fun create(moshi: Moshi, errorListener: AppResponseConvertErrorListener) =
            AppMoshiConverterFactory(moshi, errorListener)
    }
}
