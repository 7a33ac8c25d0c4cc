package com.miletec.apps.ui.ralsarex.home

/**
 * Empty body: invoking it has no side effect on any state.
 */
object HomeNoArgAction9 : Function0<Unit> {
    override fun invoke() {
        // No-op default callback
    }
}
