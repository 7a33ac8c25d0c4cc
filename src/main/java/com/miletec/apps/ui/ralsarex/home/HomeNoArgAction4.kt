package com.miletec.apps.ui.ralsarex.home

/**
 * Kotlin object: one instance, shared by every reference to this name.
 */
object HomeNoArgAction4 : Function0<Unit> {
    override fun invoke() {
        // No-op default callback
    }
}
