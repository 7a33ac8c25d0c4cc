/*
 * Builds a LorriZoDetailViewModel inside a Kodein binding by fetching UserStore, DevicesStore,
 * RemoteConfigStore and Dispatcher from the container, in that order, and passing them to the
 * constructor in that order. Each key joins the superType of a LorriZo token class, converted by
 * q_2.e and cast to i_2, with the raw class through d_2, and each lookup uses a null tag.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.device.DevicesStore
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoDetailViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Resolves each constructor dependency from the DI container by its generic type token.
public object LorriZoDetailViewModelFactory : (NoArgBindingDI<*>) -> LorriZoDetailViewModel {

    /**
     * The cast to i_2 is unchecked for its generic argument, but the final cast checks the class,
     * so a binding of the wrong type throws ClassCastException here.
     */
    override fun invoke(p1: NoArgBindingDI<*>): LorriZoDetailViewModel {
        val userstore_p0 = p1.Instance(
                d_2(
                        q_2.e(LorriZoUserStoreToken().superType) as i_2<UserStore>,
                        UserStore::class.java),
                null) as UserStore
        val devicesstore_p1 = p1.Instance(
                d_2(
                        q_2.e(LorriZoDevicesStoreToken().superType) as i_2<DevicesStore>,
                        DevicesStore::class.java),
                null) as DevicesStore
        val remoteconfigstore_p2 = p1.Instance(
                d_2(
                        q_2.e(LorriZoRemoteConfigStoreToken().superType) as i_2<RemoteConfigStore>,
                        RemoteConfigStore::class.java),
                null) as RemoteConfigStore
        val dispatcher_p3 = p1.Instance(
                d_2(
                        q_2.e(LorriZoFirstDependencyToken().superType) as i_2<Dispatcher>,
                        Dispatcher::class.java),
                null) as Dispatcher
        return LorriZoDetailViewModel(userstore_p0, devicesstore_p1, remoteconfigstore_p2, dispatcher_p3)
    }
}
