/*
 * Singleton two-string handler; invoking it ignores both arguments and simply returns.
 */
package com.miletec.apps.ui.ralsarex.home

internal object HomePairIgnoreSecondAction : (String, String) -> Unit {

    override fun invoke(result: String, @Suppress("UNUSED_PARAMETER") ignore: String) {
    }
}
