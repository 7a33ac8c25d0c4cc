/*
 * A shared clear callback whose invocation has no effect at all.
 */
package com.miletec.apps.ui.ralsarex.invoices

object ClearAction : () -> Unit {
    override fun invoke() {}
}
