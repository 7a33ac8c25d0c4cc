/*
 * Client error fixed to status 403; unlike 401 and 409, errorResponse must be passed, though it
 * may be null.
 */
package com.miletec.apps.ui.exceptions

import com.miletec.apps.network.error.ErrorResponse

class HttpForbiddenException(
  override val cause: Throwable?,
  override val errorResponse: ErrorResponse?
) : HttpClientErrorException(cause, 403, errorResponse)
