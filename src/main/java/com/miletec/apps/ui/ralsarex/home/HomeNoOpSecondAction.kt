/*
 * Singleton action taking no arguments; each invocation does nothing and returns.
 */
package com.miletec.apps.ui.ralsarex.home

internal object HomeNoOpSecondAction : () -> Unit {

    override fun invoke() {
    }
}
