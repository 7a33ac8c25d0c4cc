package com.miletec.apps.ui.ralsarex.home

/**
 * Holds no fields, so nothing carries over between calls; invoking changes nothing.
 */
object HomeNoArgAction2 : Function0<Unit> {
    override fun invoke() {
        // No-op default callback
    }
}
