/*
 * Wraps a cause as an AppException and gives no message of its own.
 */
package com.miletec.apps.ui.exceptions

class AppInternalException(cause: Throwable?) : AppException(null, cause)
