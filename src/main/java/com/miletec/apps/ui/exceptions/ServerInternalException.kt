/*
 * Open base carrying a cause, a status code and an optional ErrorResponse; the HTTP client error
 * classes extend it and override these fields.
 */
package com.miletec.apps.ui.exceptions

import com.miletec.apps.network.error.ErrorResponse

open class ServerInternalException(
  override val cause: Throwable?,
  open val statusCode: Int,
  open val errorResponse: ErrorResponse? = null
  ) : AppException(null, cause)
