package app.util

import com.miletec.apps.network.converters.JsonParsingException
import com.miletec.apps.network.error.ErrorResponse
import com.squareup.moshi.Moshi
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Reads the error response body and parses it into an [ErrorResponse].
 * Returns null if the body is blank or cannot be parsed.
 */
public fun ResponseBody.parseErrorBody(moshi: Moshi): ErrorResponse? {
    val bodyString = this.string()
    return parseErrorJson(bodyString, moshi)
}

/**
 * Parses an error response body string and returns the [ErrorResponse].
 * Returns null if the body is blank or cannot be parsed; parse failures are logged.
 */
public fun parseErrorJson(
    bodyString: String,
    moshi: Moshi
): ErrorResponse? {
    return try {
        // Blank bodies return null without parsing, so nothing is logged for them.
        if (bodyString.isNotBlank()) {
            try {
                moshi.adapter(ErrorResponse::class.java).fromJson(bodyString)
            } catch (e: Exception) {
                // Parse failures are logged, then yield null.
                logging.AppLogger.e(
                    JsonParsingException(ErrorResponse::class.java, e),
                    "Deserializing Error (${ErrorResponse::class.java})"
                )
                null
            }
        } else {
            null
        }
    } catch (e: Exception) {
        // Any other exception, including one thrown while logging, yields null without logging.
        null
    }
}

/**
 * Parses the error response from the body of an HTTP response.
 * Returns null if there is no body.
 */
public fun okhttp3.Response.parseErrorFromResponse(moshi: Moshi): ErrorResponse? {
    // A missing body yields null without attempting a parse.
    return this.body?.parseErrorBody(moshi)
}

/**
 * Parses error response from a Retrofit [Response] object.
 * Returns null if there is no error body.
 */
public fun Response<*>.parseHttpError(moshi: Moshi): ErrorResponse? {
    // Retrofit's errorBody() is null for successful responses, so those yield null.
    return this.errorBody()?.parseErrorBody(moshi)
}
