package com.miletec.apps.ui.ralsarex.home

/**
 * Shared instance with no fields; invoking it does nothing.
 */
object HomeNoArgAction14 : Function0<Unit> {
    override fun invoke() {
        // No-op default callback
    }
}
