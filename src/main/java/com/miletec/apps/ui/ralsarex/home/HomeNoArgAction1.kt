package com.miletec.apps.ui.ralsarex.home

/**
 * Shared stateless instance; calling it has no effect and returns Unit.
 */
object HomeNoArgAction1 : Function0<Unit> {
    override fun invoke() {
        // No-op default callback
    }
}
