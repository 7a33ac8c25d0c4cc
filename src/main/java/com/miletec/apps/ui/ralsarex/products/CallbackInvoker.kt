/*
 * Wraps a no-argument callback so that calling this object runs it once.
 */
package com.miletec.apps.ui.ralsarex.products

class CallbackInvoker(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
