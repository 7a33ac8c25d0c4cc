/*
 * Another no-argument handler with an empty body, so calling it changes nothing.
 */
package com.miletec.apps.ui.ralsarex.products

object EmptyUnitHandlerTwo : () -> Unit {
    override fun invoke() {}
}
