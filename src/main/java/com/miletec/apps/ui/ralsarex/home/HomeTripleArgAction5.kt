/*
 * Singleton Function3 whose invoke passes two Strings and a Boolean flag to a private handler that
 * ignores them.
 */
package com.miletec.apps.ui.ralsarex.home

object HomeTripleArgAction5 : Function3<String, String, Boolean, Unit> {
    override fun invoke(p1: String, p2: String, p3: Boolean) {
        handle(p1, p2, p3)
    }

    private fun handle(first: String, second: String, flag: Boolean) {
        // No-op default callback
    }
}
