/*
 * Extends the client error class with status 501; errorResponse must be passed, though it may be
 * null.
 */
package com.miletec.apps.ui.exceptions

import com.miletec.apps.network.error.ErrorResponse

class HttpNotImplementedException(
  override val cause: Throwable?,
  override val errorResponse: ErrorResponse?
) : HttpClientErrorException(cause, 501, errorResponse)
