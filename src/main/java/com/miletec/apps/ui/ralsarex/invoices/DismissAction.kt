/*
 * A shared dismiss callback that does nothing when it is invoked.
 */
package com.miletec.apps.ui.ralsarex.invoices

object DismissAction : () -> Unit {
    override fun invoke() {}
}
