package com.miletec.apps.ui.ralsarex.home

/**
 * Invoking performs no work, so repeated calls are indistinguishable from one.
 */
object HomeNoArgAction11 : Function0<Unit> {
    override fun invoke() {
        // No-op default callback
    }
}
