/*
 * Holds a nullable cause as an overriding property and passes it to AppException without a
 * message.
 */
package com.miletec.apps.ui.exceptions

class NoRefreshTokenException(override val cause: Throwable?) : AppException(null, cause)
