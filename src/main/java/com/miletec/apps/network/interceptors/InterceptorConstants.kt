/*
 * Byte cap shared by the interceptors when peeking response bodies without consuming them.
 */
package com.miletec.apps.network.interceptors

import app.core.megabytesToBytesFromInt

val INTERCEPTOR_PEEK_BODY_BYTES = 1.megabytesToBytesFromInt()
