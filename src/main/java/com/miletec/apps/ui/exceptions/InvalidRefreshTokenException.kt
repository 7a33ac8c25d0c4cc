/*
 * Wraps a cause as an AppException with no message, so only the type tells it apart.
 */
package com.miletec.apps.ui.exceptions

class InvalidRefreshTokenException(cause: Throwable?) : AppException(null, cause)
