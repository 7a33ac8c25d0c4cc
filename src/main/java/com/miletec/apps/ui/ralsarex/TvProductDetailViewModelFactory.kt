/*
 * Builds a TvProductDetailViewModel from a Kodein binding scope. The remote config, user and
 * products stores and then the dispatcher are resolved in turn, each keyed by a nested
 * TypeReference subclass whose superType keeps the full generic type. They are passed by position
 * to the constructor. Nothing is cached here, so each invoke yields a new view model.
 */
package com.miletec.apps.ui.ralsarex

import bs.JVMTypeToken
import bs.TypeReference
import bs.d_2
import bs.q_2

import app.dispatch.Dispatcher

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.products.tv.TvProductDetailViewModel

import org.kodein.di.bindings.NoArgBindingDI

object TvProductDetailViewModelFactory : (NoArgBindingDI<*>) -> TvProductDetailViewModel {

  // Each dependency is looked up in the DI container by its generic type token.
  override fun invoke(scope: NoArgBindingDI<*>): TvProductDetailViewModel {
    // A fresh token is allocated for each lookup; only its superType is read, then cast without a
    // type-argument check to JVMTypeToken.
    val remoteConfigStore = scope.Instance(
      d_2<RemoteConfigStore>(
        q_2.e(RemoteConfigStoreTypeToken().superType) as JVMTypeToken<RemoteConfigStore>,
        RemoteConfigStore::class.java
      ),
      null
    )
    val userStore =
      scope.Instance(d_2<UserStore>(q_2.e(UserStoreTypeToken().superType) as JVMTypeToken<UserStore>,
        UserStore::class.java), null)
    val productsStore = scope.Instance(
      d_2<ProductsStore>(
        q_2.e(ProductsStoreTypeToken().superType) as JVMTypeToken<ProductsStore>,
        ProductsStore::class.java
      ),
      null
    )
    val dispatcher =
      scope.Instance(d_2<Dispatcher>(q_2.e(DispatcherTypeToken().superType) as JVMTypeToken<Dispatcher>,
        Dispatcher::class.java), null)
    return TvProductDetailViewModel(remoteConfigStore, userStore, productsStore, dispatcher)
  }

  /**
   * These nested tokens are separate classes from same-named tokens in other factories.
   */
  class RemoteConfigStoreTypeToken : TypeReference<RemoteConfigStore>()
  class UserStoreTypeToken : TypeReference<UserStore>()
  class ProductsStoreTypeToken : TypeReference<ProductsStore>()
  class DispatcherTypeToken : TypeReference<Dispatcher>()
}
