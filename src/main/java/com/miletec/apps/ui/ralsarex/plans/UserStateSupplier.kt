/*
 * Returns the store's current state cast to UserState. Any other state type throws.
 */
package com.miletec.apps.ui.ralsarex.plans

import app.contract.UserState
import app.dispatch.Store

class UserStateSupplier(private val store: Store<*>) : () -> UserState {

    override fun invoke(): UserState {
        return store.state as UserState
    }
}
