/*
 * Builds a PelriNixViewModel for Kodein by resolving a UserStore, a ProductsStore and a Dispatcher
 * through DirectDI.Instance, each keyed by a PelriNix token's superType. The three lookups are
 * independent, so a missing binding for any one of them throws before the view model is
 * constructed.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.tariffs.stc.PelriNixViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Resolves each constructor dependency from the DI container by its generic type token.
object PelriNixViewModelBinding : Function1<NoArgBindingDI<*>, PelriNixViewModel> {
  /**
   * Because the object is a Function1 over NoArgBindingDI, it fits where Kodein expects a
   * no-argument binding block, with the binding context as its one parameter.
   */
  override fun invoke(bindViewModel: NoArgBindingDI<*>): PelriNixViewModel {
    val userStoreDi = bindViewModel.directDI
    val userStoreType = q_2.e(PelriNixUserStoreToken().superType)
    // With a null tag, only the untagged UserStore binding matches.
    val dependency0 = userStoreDi.Instance(d_2(userStoreType as i_2<UserStore>, UserStore::class.java), null) as UserStore
    val productsStoreDi = bindViewModel.directDI
    val productsStoreType = q_2.e(PelriNixProductsStoreToken().superType)
    val dependency1 = productsStoreDi.Instance(d_2(productsStoreType as i_2<ProductsStore>, ProductsStore::class.java), null) as ProductsStore
    val dispatcherDi = bindViewModel.directDI
    val dispatcherType = q_2.e(PelriNixDependencyToken().superType)
    val dependency2 = dispatcherDi.Instance(d_2(dispatcherType as i_2<Dispatcher>, Dispatcher::class.java), null) as Dispatcher
    // Argument order must match PelriNixViewModel's constructor: user store, products
    // store, dispatcher.
    return PelriNixViewModel(dependency0, dependency1, dependency2)
  }
}
