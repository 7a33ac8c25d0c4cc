/*
 * Returns the given store's current state cast to PrepaidBalanceState. A store holding any other
 * state type throws.
 */
package com.miletec.apps.ui.ralsarex.plans

import app.balances.effects.PrepaidBalanceState
import app.dispatch.Store

class PrepaidBalanceSupplier(private val store: Store<*>) :
    () -> PrepaidBalanceState {

    override fun invoke(): PrepaidBalanceState {
        return store.state as PrepaidBalanceState
    }
}
