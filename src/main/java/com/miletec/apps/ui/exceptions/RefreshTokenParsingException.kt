/*
 * AppException that must be given both a message and a cause, though either may be null.
 */
package com.miletec.apps.ui.exceptions

class RefreshTokenParsingException(message: String?, cause: Throwable?) : AppException(message, cause)
