/*
 * Creates a new HomeFullPrepaidPlansViewModel on each invoke, after looking up a
 * PrepaidBalanceStore and then a Dispatcher; the object stores nothing between calls.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.ui.home.home.lines.fullprepaid.HomeFullPrepaidPlansViewModel

import org.kodein.di.bindings.NoArgBindingDI

import lq.d_2
import lq.i_2
import lq.q_2

import app.dispatch.Dispatcher

object HomeFullPrepaidPlansViewModelFactory : (NoArgBindingDI<*>) -> HomeFullPrepaidPlansViewModel {
  // Each dependency is resolved from the DI container by its generic type token.
  override fun invoke(bindViewModel: NoArgBindingDI<*>): HomeFullPrepaidPlansViewModel {
    // The explicit PrepaidBalanceStore annotation and the cast share one type argument; changing
    // one requires changing both.
    val balanceStore: PrepaidBalanceStore = bindViewModel.Instance(d_2(q_2.e(HomeFullPrepaidPlansBalanceStoreTypeToken().superType) as i_2<PrepaidBalanceStore>, PrepaidBalanceStore::class.java), null)
    // Null is passed as the tag, the same as in the balance lookup.
    val dispatcher: Dispatcher = bindViewModel.Instance(d_2(q_2.e(HomeFullPrepaidPlansContextTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java), null)
    // Balance store first, dispatcher second, as the constructor expects.
    return HomeFullPrepaidPlansViewModel(balanceStore, dispatcher)
  }
}
