/*
 * Records the connection's handshake details in Crashlytics both after a completed call and when
 * the TLS handshake fails. The failure path writes the key before rethrowing the same exception,
 * so callers see the original error while the crash report carries the handshake state.
 */
package com.miletec.apps.network.interceptors

import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.Interceptor
import okhttp3.Response
import javax.net.ssl.SSLHandshakeException
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

/**
 * Sets a Firebase Crashlytics custom key with the connection's
 * handshake info on every HTTP call, including failed SSL handshakes.
 */
class SslHandshakeLoggingInterceptor(
  override val di: DI,
) : Interceptor, DIAware {

  private val crashlytics: FirebaseCrashlytics by instance()

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()

    return try {
      chain
        .proceed(request = request)
        .also {
          setHandshakeInfoCustomKey(
            connection = chain.connection(),
            crashlytics = crashlytics
          )
        }
    } catch (sslException: SSLHandshakeException) {
      // When the handshake fails, chain.connection() may be null, and the key is then written as
      // "null".
      setHandshakeInfoCustomKey(
        connection = chain.connection(),
        crashlytics = crashlytics
      )
      throw sslException
    }
  }
}
