/*
 * Builds a ServicesSublistViewModel from a Kodein binding scope by resolving the dispatcher and
 * then the services store, each keyed by a nested TypeReference token. It passes both to the
 * constructor in that order, and each invoke returns a fresh view model.
 */
package com.miletec.apps.ui.ralsarex

import bs.JVMTypeToken
import bs.TypeReference
import bs.d_2
import bs.q_2

import app.dispatch.Dispatcher

import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.ui.ralsarex.services.ServicesSublistViewModel

import org.kodein.di.bindings.NoArgBindingDI

object ServicesSublistViewModelFactory : (NoArgBindingDI<*>) -> ServicesSublistViewModel {

  // Each dependency is looked up in the DI container by its generic type token.
  override fun invoke(scope: NoArgBindingDI<*>): ServicesSublistViewModel {
    val dispatcher =
      scope.Instance(d_2<Dispatcher>(q_2.e(DispatcherTypeToken().superType) as JVMTypeToken<Dispatcher>,
        Dispatcher::class.java), null)
    // The null second argument requests the untagged binding for ServicesStore.
    val servicesStore =
      scope.Instance(d_2<ServicesStore>(
        q_2.e(ServicesStoreTypeToken().superType) as JVMTypeToken<ServicesStore>,
        ServicesStore::class.java), null)
    return ServicesSublistViewModel(dispatcher, servicesStore)
  }

  class DispatcherTypeToken : TypeReference<Dispatcher>()
  class ServicesStoreTypeToken : TypeReference<ServicesStore>()
}
