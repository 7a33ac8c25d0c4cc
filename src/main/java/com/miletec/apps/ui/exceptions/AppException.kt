/*
 * Base app error built on IOException, so IOException handlers also catch it and its subclasses.
 */
package com.miletec.apps.ui.exceptions

import java.io.IOException

open class AppException(
  message: String? = null,
  cause: Throwable? = null,
) : IOException(message, cause)
