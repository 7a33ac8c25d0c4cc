package com.miletec.apps.network

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Where the backend is and how long the HTTP clients wait for it: the one setting of the app's network layer.
 * The system property [BASE_URL_PROPERTY] (e.g. `http://127.0.0.1:8080/`) points every client at one server: the
 * app APIs at its root and authn at its "v1/". Without it the shipped hosts are used. It is read each time a
 * Retrofit is built, so it can be set before the first call.
 */
class RagnarokAppHttpConfig(
    private val baseUrlOverride: () -> String? = { System.getProperty(BASE_URL_PROPERTY) },
) {
    val httpAuthBaseUrl: String
        get() = baseUrlOverride()?.let { root(it) + "v1/" } ?: "https://authn.provider.example/v1/"

    val httpAppBaseUrl: String
        get() = baseUrlOverride()?.let(::root) ?: "https://api.provider.example/"

    val httpServiceWidgetBaseUrl: String
        get() = baseUrlOverride()?.let(::root) ?: "https://api.provider.example/"

    /**
     * The root of the invoice PDF downloads (invoices-api/accounts/{accountId}/downloads/{fileKey}).
     */
    val httpDownloadsBaseUrl: String
        get() = baseUrlOverride()?.let(::root) ?: "https://api.operator.example/"

    val httpServiceNotificationsBaseUrl: String
        get() = baseUrlOverride()?.let(::root) ?: "https://api.backend.example/"

    val httpConnectTimeout: Duration = 60.seconds
    val httpReadTimeout: Duration = 60.seconds
    val httpWriteTimeout: Duration = 60.seconds

    /**
     * Zero turns the HTTP/2 pings off.
     */
    val httpPingInterval: Duration = Duration.ZERO

    private fun root(url: String) = if (url.endsWith("/")) url else "$url/"

    companion object {
        const val BASE_URL_PROPERTY = "app.http.baseUrl"
    }
}
