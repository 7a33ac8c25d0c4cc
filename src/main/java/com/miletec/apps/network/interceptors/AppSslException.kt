package com.miletec.apps.network.interceptors

import java.io.IOException

/**
 * A failed TLS handshake with the backend (SslHandshakeProcessorInterceptor wraps the SSLHandshakeException in it),
 * which the login screen answers with its SSL dialog. An IOException, so OkHttp hands it to the caller.
 */
class AppSslException(cause: Throwable?) : IOException(cause)
