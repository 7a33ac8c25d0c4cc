/*
 * Carries only a message and is unchecked, so it sits outside AppException.
 */
package com.miletec.apps.ui.exceptions

class AppWebViewException(message: String?) : RuntimeException(message)
