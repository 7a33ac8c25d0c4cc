/*
 * Client error fixed to status 401; errorResponse may be left out and then defaults to null.
 */
package com.miletec.apps.ui.exceptions

import com.miletec.apps.network.error.ErrorResponse

class HttpAuthenticationException(
  override val cause: Throwable?,
  override val errorResponse: ErrorResponse? = null
  ) : HttpClientErrorException(cause, 401, errorResponse)
