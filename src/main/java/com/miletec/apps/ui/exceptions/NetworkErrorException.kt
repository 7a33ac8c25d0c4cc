/*
 * AppException whose message and cause are both optional and default to null.
 */
package com.miletec.apps.ui.exceptions

class NetworkErrorException(message: String? = null, cause: Throwable? = null) : AppException(message, cause)
