/*
 * Builds an EditRemoteConfigDataViewModel from the Kodein scope. It resolves two untagged
 * instances through token subclasses, a RemoteConfigStore and then a Dispatcher, and passes them
 * to the constructor in that order. Unlike the object factories beside it, this is a plain class,
 * so more instances can be created.
 */
package com.miletec.apps.ui.ralsarex

import app.dispatch.Dispatcher
import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.ui.ralsarex.remoteconfig.EditRemoteConfigDataViewModel
import org.kodein.di.bindings.NoArgBindingDI

class EditRemoteConfigDataViewModelFactory : (NoArgBindingDI<*>) -> EditRemoteConfigDataViewModel {

    // Each dependency is resolved from the DI container through its generic type token.
    override fun invoke(scope: NoArgBindingDI<*>): EditRemoteConfigDataViewModel {
        val remoteConfigStore: RemoteConfigStore = scope.Instance(
            d_2(q_2.e(EditRemoteConfigDataStoreToken().superType) as i_2<RemoteConfigStore>, RemoteConfigStore::class.java),
            null
        )
        val dispatcher: Dispatcher = scope.Instance(
            d_2(q_2.e(EditRemoteConfigDataServiceToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
            null
        )
        return EditRemoteConfigDataViewModel(remoteConfigStore, dispatcher)
    }

    companion object {
        /**
         * A shared instance; the factory has no fields, so sharing it carries no state between
         * calls.
         */
        val INSTANCE = EditRemoteConfigDataViewModelFactory()
    }
}
