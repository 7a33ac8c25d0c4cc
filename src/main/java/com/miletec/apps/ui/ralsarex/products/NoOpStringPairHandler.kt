/*
 * Singleton two-string callback whose invocation has no effect.
 */
package com.miletec.apps.ui.ralsarex.products

private object NoOpStringPairHandler : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {}
}
