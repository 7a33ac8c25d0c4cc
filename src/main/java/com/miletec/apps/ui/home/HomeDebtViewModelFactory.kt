/*
 * Returns a new HomeDebtViewModel per invoke, built from a UserStore and a Dispatcher; the
 * singleton holds no fields.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.home.debt.HomeDebtViewModel

import org.kodein.di.bindings.NoArgBindingDI

import lq.d_2
import lq.i_2
import lq.q_2

import app.dispatch.Dispatcher

object HomeDebtViewModelFactory : (NoArgBindingDI<*>) -> HomeDebtViewModel {
  // Each dependency is resolved from the DI container by its generic type token.
  override fun invoke(bindViewModel: NoArgBindingDI<*>): HomeDebtViewModel {
    // Fetched first, so a missing UserStore fails before any Dispatcher lookup.
    val store: UserStore = bindViewModel.Instance(d_2(q_2.e(HomeDebtUserStoreTypeToken().superType) as i_2<UserStore>, UserStore::class.java), null)
    val dispatcher: Dispatcher = bindViewModel.Instance(d_2(q_2.e(HomeDebtContextTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java), null)
    // Store then dispatcher, matching the constructor's parameter order.
    return HomeDebtViewModel(store, dispatcher)
  }
}
