/*
 * Client error fixed to status 409; errorResponse may be left out and then defaults to null.
 */
package com.miletec.apps.ui.exceptions

import com.miletec.apps.network.error.ErrorResponse

class HttpConflictException(
  override val cause: Throwable?,
  override val errorResponse: ErrorResponse? = null
  ) : HttpClientErrorException(cause, 409, errorResponse)
