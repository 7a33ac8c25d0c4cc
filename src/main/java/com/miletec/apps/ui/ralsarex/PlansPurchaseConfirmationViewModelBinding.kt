/*
 * Builds a PlansPurchaseConfirmationViewModel for Kodein from four lookups, each keyed by the
 * superType of a PlansPurchase token. The results land in dependency0 to dependency3 as the
 * products store, user store, prepaid balance store and dispatcher, and go to the constructor in
 * that order.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.plans.confirmation.PlansPurchaseConfirmationViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Resolves each constructor dependency from the DI container by its generic type token.
object PlansPurchaseConfirmationViewModelBinding : Function1<NoArgBindingDI<*>, PlansPurchaseConfirmationViewModel> {
  /**
   * Each call allocates four token objects and returns a new view model, and this object caches
   * nothing between calls.
   */
  override fun invoke(bindViewModel: NoArgBindingDI<*>): PlansPurchaseConfirmationViewModel {
    val productsStoreDi = bindViewModel.directDI
    val productsStoreType = q_2.e(PlansPurchaseProductsStoreToken().superType)
    val dependency0 = productsStoreDi.Instance(d_2(productsStoreType as i_2<ProductsStore>, ProductsStore::class.java), null) as ProductsStore
    val userStoreDi = bindViewModel.directDI
    val userStoreType = q_2.e(PlansPurchaseUserStoreToken().superType)
    val dependency1 = userStoreDi.Instance(d_2(userStoreType as i_2<UserStore>, UserStore::class.java), null) as UserStore
    val prepaidBalanceStoreDi = bindViewModel.directDI
    val prepaidBalanceStoreType = q_2.e(PlansPurchasePrepaidBalanceStoreToken().superType)
    // The token class decides the key: PlansPurchasePrepaidBalanceStoreToken yields the
    // PrepaidBalanceStore type, which matches the cast on this line.
    val dependency2 = prepaidBalanceStoreDi.Instance(d_2(prepaidBalanceStoreType as i_2<PrepaidBalanceStore>, PrepaidBalanceStore::class.java), null) as PrepaidBalanceStore
    val dispatcherDi = bindViewModel.directDI
    val dispatcherType = q_2.e(PlansPurchaseDependencyToken().superType)
    // The Dispatcher is resolved last and passed as the fourth argument.
    val dependency3 = dispatcherDi.Instance(d_2(dispatcherType as i_2<Dispatcher>, Dispatcher::class.java), null) as Dispatcher
    // The products store comes before the user store here, unlike the Stc and Melvivan
    // bindings.
    return PlansPurchaseConfirmationViewModel(dependency0, dependency1, dependency2, dependency3)
  }
}
