/*
 * A shared reset callback whose invocation has no effect at all.
 */
package com.miletec.apps.ui.ralsarex.invoices

object ResetAction : () -> Unit {
    override fun invoke() {}
}
