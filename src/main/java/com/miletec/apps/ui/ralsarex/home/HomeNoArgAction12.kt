package com.miletec.apps.ui.ralsarex.home

/**
 * Holds no state; every call returns Unit and changes nothing.
 */
object HomeNoArgAction12 : Function0<Unit> {
    override fun invoke() {
        // No-op default callback
    }
}
