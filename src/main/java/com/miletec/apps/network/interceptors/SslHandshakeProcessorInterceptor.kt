/*
 * Turns a TLS handshake failure into an AppSslException built with the original exception as its
 * cause. It records that exception as a non-fatal in Crashlytics and then throws it. Any other
 * exception, and every successful response, passes through untouched.
 */
package com.miletec.apps.network.interceptors

import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.Interceptor
import okhttp3.Response
import javax.net.ssl.SSLHandshakeException
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

class SslHandshakeProcessorInterceptor(
  override val di: DI,
) : Interceptor, DIAware {

  private val crashlytics: FirebaseCrashlytics by instance()

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()

    return try {
      chain.proceed(request = request)
    } catch (sslException: SSLHandshakeException) {
      // The caller receives this new exception instead of the original SSLHandshakeException,
      // which stays reachable through its cause.
      val customException = AppSslException(cause = sslException)
      crashlytics.recordException(customException)
      throw customException
    }
  }
}
