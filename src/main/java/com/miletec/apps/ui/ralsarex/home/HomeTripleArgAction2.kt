/*
 * Singleton Function3 that accepts three Strings and returns without using them.
 */
package com.miletec.apps.ui.ralsarex.home

object HomeTripleArgAction2 : Function3<String, String, String, Unit> {
    override fun invoke(first: String, second: String, third: String) {
        // No-op default callback
    }
}
