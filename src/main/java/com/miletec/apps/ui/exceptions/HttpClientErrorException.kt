/*
 * Open base for client errors with a caller-given status code; it passes all three values on to
 * ServerInternalException and overrides its fields.
 */
package com.miletec.apps.ui.exceptions

import com.miletec.apps.network.error.ErrorResponse

open class HttpClientErrorException(
  override val cause: Throwable?,
  override val statusCode: Int,
  override val errorResponse: ErrorResponse? = null
  ) : ServerInternalException(cause, statusCode, errorResponse)
