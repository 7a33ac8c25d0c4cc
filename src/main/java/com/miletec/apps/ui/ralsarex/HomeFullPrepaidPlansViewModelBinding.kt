/*
 * Builds a HomeFullPrepaidPlansViewModel for Kodein from a PrepaidBalanceStore and a Dispatcher,
 * resolved in that order and passed in the same constructor positions. The type key for each
 * lookup comes from a token's superType, so swapping the token classes would fetch the wrong
 * binding.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.ui.ralsarex.home.lines.fullprepaid.HomeFullPrepaidPlansViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Resolves each constructor dependency from the DI container by its generic type token.
object HomeFullPrepaidPlansViewModelBinding : Function1<NoArgBindingDI<*>, HomeFullPrepaidPlansViewModel> {
  override fun invoke(bindViewModel: NoArgBindingDI<*>): HomeFullPrepaidPlansViewModel {
    val prepaidBalanceStoreDi = bindViewModel.directDI
    val prepaidBalanceStoreType = q_2.e(HomeFullPrepaidPrepaidBalanceStoreToken().superType)
    // The final cast throws ClassCastException if the bound object is not a PrepaidBalanceStore.
    val dependency0 = prepaidBalanceStoreDi.Instance(d_2(prepaidBalanceStoreType as i_2<PrepaidBalanceStore>, PrepaidBalanceStore::class.java), null) as PrepaidBalanceStore
    val dispatcherDi = bindViewModel.directDI
    val dispatcherType = q_2.e(HomeFullPrepaidDependencyToken().superType)
    val dependency1 = dispatcherDi.Instance(d_2(dispatcherType as i_2<Dispatcher>, Dispatcher::class.java), null) as Dispatcher
    return HomeFullPrepaidPlansViewModel(dependency0, dependency1)
  }
}
