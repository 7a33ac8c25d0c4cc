/*
 * Builds a MelvivanViewModel for Kodein from three lookups, for a UserStore, a ProductsStore and a
 * Dispatcher, done in that order and passed as constructor arguments 0, 1 and 2. Each lookup reads
 * the superType of a Melvivan token, passes it through q_2.e and d_2 with the matching Java class,
 * and asks DirectDI.Instance for it with no tag.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.tariffs.melvivan.MelvivanViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Resolves each constructor dependency from the DI container by its generic type token.
object MelvivanViewModelBinding : Function1<NoArgBindingDI<*>, MelvivanViewModel> {
  /**
   * Constructs a new MelvivanViewModel each time it runs.
   */
  override fun invoke(bindViewModel: NoArgBindingDI<*>): MelvivanViewModel {
    val userStoreDi = bindViewModel.directDI
    val userStoreType = q_2.e(MelvivanUserStoreToken().superType)
    val dependency0 = userStoreDi.Instance(d_2(userStoreType as i_2<UserStore>, UserStore::class.java), null) as UserStore
    val productsStoreDi = bindViewModel.directDI
    val productsStoreType = q_2.e(MelvivanProductsStoreToken().superType)
    val dependency1 = productsStoreDi.Instance(d_2(productsStoreType as i_2<ProductsStore>, ProductsStore::class.java), null) as ProductsStore
    val dispatcherDi = bindViewModel.directDI
    val dispatcherType = q_2.e(MelvivanDependencyToken().superType)
    val dependency2 = dispatcherDi.Instance(d_2(dispatcherType as i_2<Dispatcher>, Dispatcher::class.java), null) as Dispatcher
    return MelvivanViewModel(dependency0, dependency1, dependency2)
  }
}
