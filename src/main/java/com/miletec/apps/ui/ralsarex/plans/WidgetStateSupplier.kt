/*
 * Returns the store's current state cast to WidgetState. Any other state type throws.
 */
package com.miletec.apps.ui.ralsarex.plans

import app.dispatch.Store
import app.widget.WidgetState

class WidgetStateSupplier(private val store: Store<*>): () -> WidgetState {

    override fun invoke(): WidgetState {
        return store.state as WidgetState
    }
}
