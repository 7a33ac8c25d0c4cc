/*
 * Marked deprecated; holds a nullable cause and passes it to AppException with no message.
 */
package com.miletec.apps.ui.exceptions

@Deprecated("Not used for now")
class NoInternetException(override val cause: Throwable?) : AppException(null, cause)
