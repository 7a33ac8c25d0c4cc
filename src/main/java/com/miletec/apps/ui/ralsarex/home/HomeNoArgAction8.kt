package com.miletec.apps.ui.ralsarex.home

/**
 * Stateless singleton; invoking it has no effect and returns Unit.
 */
object HomeNoArgAction8 : Function0<Unit> {
    override fun invoke() {
        // No-op default callback
    }
}
