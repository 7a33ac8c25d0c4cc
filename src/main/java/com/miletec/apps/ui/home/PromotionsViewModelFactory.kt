/*
 * Produces a new PromotionsViewModel on every invoke from a UserStore and a Dispatcher; the
 * singleton object carries no state.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.promotions.PromotionsViewModel

import org.kodein.di.bindings.NoArgBindingDI

import lq.d_2
import lq.i_2
import lq.q_2

import app.dispatch.Dispatcher

object PromotionsViewModelFactory : (NoArgBindingDI<*>) -> PromotionsViewModel {
  // Each dependency is resolved from the DI container by its generic type token.
  override fun invoke(bindViewModel: NoArgBindingDI<*>): PromotionsViewModel {
    // The UserStore lookup runs first, so its failure skips the Dispatcher lookup.
    val store: UserStore = bindViewModel.Instance(d_2(q_2.e(PromotionsUserStoreTypeToken().superType) as i_2<UserStore>, UserStore::class.java), null)
    val dispatcher: Dispatcher = bindViewModel.Instance(d_2(q_2.e(PromotionsContextTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java), null)
    // Store and dispatcher are passed in the constructor's declared parameter order.
    return PromotionsViewModel(store, dispatcher)
  }
}
