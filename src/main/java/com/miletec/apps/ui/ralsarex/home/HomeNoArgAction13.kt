package com.miletec.apps.ui.ralsarex.home

/**
 * Singleton with an empty invoke, so calling it has no effect.
 */
object HomeNoArgAction13 : Function0<Unit> {
    override fun invoke() {
        // No-op default callback
    }
}
