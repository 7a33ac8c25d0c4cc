/*
 * Builds an EntertainmentViewModel from a Kodein binding scope. Invoke resolves the user,
 * services, products and remote config stores and then the dispatcher, in that order, each keyed
 * by a nested TypeReference subclass. It passes them by position to the constructor. Nothing is
 * cached here, so every call yields a new view model.
 */
package com.miletec.apps.ui.ralsarex

import bs.JVMTypeToken
import bs.TypeReference
import bs.d_2
import bs.q_2

import app.dispatch.Dispatcher

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentViewModel

import org.kodein.di.bindings.NoArgBindingDI

object EntertainmentViewModelFactory : (NoArgBindingDI<*>) -> EntertainmentViewModel {

  // Each dependency is looked up in the DI container by its generic type token.
  override fun invoke(scope: NoArgBindingDI<*>): EntertainmentViewModel {
    // A new token is made on every call and only its superType is read; the null second argument
    // asks for the untagged binding.
    val userStore =
      scope.Instance(d_2<UserStore>(q_2.e(UserStoreTypeToken().superType) as JVMTypeToken<UserStore>,
        UserStore::class.java), null)
    val servicesStore =
      scope.Instance(d_2<ServicesStore>(
        q_2.e(ServicesStoreTypeToken().superType) as JVMTypeToken<ServicesStore>,
        ServicesStore::class.java), null)
    val productsStore =
      scope.Instance(d_2<ProductsStore>(
        q_2.e(ProductsStoreTypeToken().superType) as JVMTypeToken<ProductsStore>,
        ProductsStore::class.java), null)
    val remoteConfigStore =
      scope.Instance(d_2<RemoteConfigStore>(
        q_2.e(RemoteConfigStoreTypeToken().superType) as JVMTypeToken<RemoteConfigStore>,
        RemoteConfigStore::class.java), null)
    val dispatcher =
      scope.Instance(d_2<Dispatcher>(q_2.e(DispatcherTypeToken().superType) as JVMTypeToken<Dispatcher>,
        Dispatcher::class.java), null)
    // Construction happens only after all five lookups have returned.
    return EntertainmentViewModel(userStore, servicesStore, productsStore, remoteConfigStore,
      dispatcher)
  }

  /**
   * Each token class exists so its generic superclass keeps the concrete store type despite
   * erasure.
   */
  class UserStoreTypeToken : TypeReference<UserStore>()
  class ServicesStoreTypeToken : TypeReference<ServicesStore>()
  class ProductsStoreTypeToken : TypeReference<ProductsStore>()
  class RemoteConfigStoreTypeToken : TypeReference<RemoteConfigStore>()
  class DispatcherTypeToken : TypeReference<Dispatcher>()
}
