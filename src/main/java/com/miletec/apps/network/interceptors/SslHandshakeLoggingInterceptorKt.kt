/*
 * Writes the connection's TLS handshake, rendered as text, into the Crashlytics key
 * "handshake_info", overwriting any earlier value.
 */
@file:JvmName("SslHandshakeLoggingInterceptorKt")

package com.miletec.apps.network.interceptors

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import okhttp3.Connection

internal fun setHandshakeInfoCustomKey(
  connection: Connection?,
  crashlytics: FirebaseCrashlytics
) {
  // This is null for a missing connection or a connection without TLS, and toString then yields
  // "null".
  val handshakeInfo = connection?.handshake()
  crashlytics.setCustomKeys {
    key(
      key = "handshake_info", value = handshakeInfo.toString()
    )
  }
}
