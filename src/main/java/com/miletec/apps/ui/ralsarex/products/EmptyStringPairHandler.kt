/*
 * Handler for a pair of strings whose body is empty, so every call has no effect.
 */
package com.miletec.apps.ui.ralsarex.products

object EmptyStringPairHandler : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {}
}
