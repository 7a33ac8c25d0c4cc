/*
 * A function that returns the same value, given at construction, on every call.
 */
package com.miletec.apps.ui.ralsarex.products

private class ConstantValueSupplier(private val value: Any?) : () -> Any? {
    override fun invoke(): Any? = value
}
