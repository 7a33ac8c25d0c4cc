/*
 * Reads the remote-config store's current state on each call, as a function the source list can
 * call.
 */
package com.miletec.apps.ui.ralsarex.home.vas

import app.dispatch.Store
import app.remoteconfig.RemoteConfigState

class RemoteConfigStateGetter(private val store: Store<RemoteConfigState>) : () -> RemoteConfigState {
    override fun invoke(): RemoteConfigState {
        return this.store.state
    }
}
