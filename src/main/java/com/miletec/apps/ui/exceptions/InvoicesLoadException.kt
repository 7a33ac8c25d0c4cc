/*
 * Takes no arguments; cause is a mutable property that starts as null and can be set after
 * construction.
 */
package com.miletec.apps.ui.exceptions

class InvoicesLoadException() : AppException() {
  override var cause: Throwable? = null
}
