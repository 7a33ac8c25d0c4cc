package com.miletec.apps.network.interceptors

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.squareup.moshi.Moshi
import app.util.parseErrorBody
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

/**
 * This interceptor exists to enable better logging / Crashlytics reporting of in-flight HTTP requests. It handles two
 * major features:
 *
 * 1. Capture additional information about HTTP requests when crashes happen, for better debugging capabilities.
 * 2. Records errors encountered during Http requests to Crashlytics if the http response is not successful, so they
 * can be aggregated into Firebase issues for better backend debugging.
 * */
internal class HttpRequestLoggingInterceptor(override val di: DI) : Interceptor, DIAware {

    private val crashlytics by instance<FirebaseCrashlytics>()

    private val moshi by instance<Moshi>()

    private fun setHttpLoggingCustomKeys(
        lastRequestAttemptUrl: String,
        lastResponseSuccessful: Boolean?,
        lastResponseStatusCode: Int?,
        lastResponseErrorBody: ResponseBody?
    ) {
        // Only failed responses have their body parsed; successful ones leave the error-body key
        // empty.
        val errorBody = if (lastResponseSuccessful == false && lastResponseErrorBody != null) {
            lastResponseErrorBody.parseErrorBody(moshi)
        } else {
            null
        }

        // Keys are overwritten on every request, so a crash report shows only the most recent
        // attempt; empty strings mark values not known.
        crashlytics.setCustomKeys {
            key("last_request_url", lastRequestAttemptUrl)

            val statusCodeStr = lastResponseSuccessful?.toString() ?: ""
            key("last_response_successful", statusCodeStr)

            val status = lastResponseStatusCode?.toString() ?: ""
            key("last_response_status_code", status)

            val errorBodyStr = errorBody?.toString() ?: ""
            key("last_response_error_body", errorBodyStr)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        try {
            val response = chain.proceed(request)

            setHttpLoggingCustomKeys(
                lastRequestAttemptUrl = request.url.toString(),
                lastResponseSuccessful = response.isSuccessful,
                lastResponseStatusCode = response.code,
                lastResponseErrorBody = response.peekBody(INTERCEPTOR_PEEK_BODY_BYTES)
            )

            if (!response.isSuccessful) {
                // A non-successful response is recorded as a non-fatal and still returned
                // unchanged.
                crashlytics.recordException(LoggedHttpClientErrorException(request, response))
            }

            return response
        } catch (e: Exception) {
            // proceed threw before any response existed, so no status code or body is set; the
            // exception is rethrown as is.
            setHttpLoggingCustomKeys(
                lastRequestAttemptUrl = request.url.toString(),
                lastResponseSuccessful = false,
                lastResponseStatusCode = null,
                lastResponseErrorBody = null
            )
            throw e
        }
    }
}
