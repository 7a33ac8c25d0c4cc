/*
 * Records a Firebase Performance HTTP metric for each request and logs the host, elapsed time and
 * status code. The metric is started before the call proceeds, with the request size set. After
 * the response returns, it gets the response size, content type, a user attribute and the status
 * code, and is then stopped. Response details come from peeked copies, so the real body stays
 * unread for later readers.
 */
package com.miletec.apps.network.interceptors

import com.google.firebase.perf.FirebasePerformance
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.userpreferences.AppPreferencesStore
import logging.AppLogger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

internal class HttpPerformanceInterceptor(
    private val firebasePerformance: FirebasePerformance,
    private val preferencesStore: AppPreferencesStore,
    override val di: DI
) : Interceptor, DIAware {

    private val userStore by instance<UserStore>()

    @Suppress("MagicNumber")
    private fun getRequestPayloadSize(request: Request) = getPayloadSizeFromContentLength(request.body?.contentLength())

    /**
     * peekBody buffers at most INTERCEPTOR_PEEK_BODY_BYTES, so the reported response size is
     * capped at that limit.
     */
    private fun getResponsePayloadSize(response: Response) =
        getPayloadSizeFromContentLength(response.peekBody(INTERCEPTOR_PEEK_BODY_BYTES).contentLength())

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().build()
        val httpMetric = firebasePerformance.newHttpMetric(request.url.toString(), request.method)

        httpMetric.requestPayloadSize = getRequestPayloadSize(request)
        val startTimeInMillis = System.currentTimeMillis()
        httpMetric.start()

        // Proceeds with the chain's own request; the rebuilt copy above only supplies the metric's
        // URL, method and request size.
        val response = chain.proceed(chain.request())

        val endTimeInMillis = System.currentTimeMillis()
        // Wall-clock duration used only for the log line; the metric keeps its own timing between
        // start and stop.
        val totalRequestTimeInMillis = endTimeInMillis - startTimeInMillis
        val payloadSize = getResponsePayloadSize(response)
        response.peekBody(INTERCEPTOR_PEEK_BODY_BYTES).contentType()?.toString()?.let {
            httpMetric.setResponseContentType(it)
        }
        // Guests have no user id, so fall back to the id kept in the preferences
        httpMetric.putAttribute(
            "userId",
            userStore.state.userId ?: preferencesStore.state.userPseudoId
        )
        httpMetric.responsePayloadSize = payloadSize
        httpMetric.setHttpResponseCode(response.code)
        httpMetric.stop()

        AppLogger.logger.tag("HttpMetrics").info("${request.url.host}, $totalRequestTimeInMillis, ${response.code}")

        return response
    }

    /**
     * A null length (no body) or a non-positive one such as -1 (length unknown) becomes 0, so -1
     * gives 0 and 512 stays 512.
     */
    private fun getPayloadSizeFromContentLength(contentLength: Long?): Long = if ((contentLength ?: 0L) > 0L) {
        contentLength!!
    } else {
        0L
    }
}
