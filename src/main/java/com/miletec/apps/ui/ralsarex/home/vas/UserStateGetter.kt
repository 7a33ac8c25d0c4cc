/*
 * Reads the user store's current state on each call, as a function.
 */
package com.miletec.apps.ui.ralsarex.home.vas

import app.contract.UserState
import app.dispatch.Store

class UserStateGetter(private val store: Store<UserState>) : () -> UserState {
    override fun invoke(): UserState {
        return this.store.state
    }
}
