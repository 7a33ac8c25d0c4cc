/*
 * Constructs a fresh ForgotPasswordViewModel on every invoke from a UserStore and a Dispatcher;
 * the object keeps no state between calls.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.onboarding.forgotpassword.ForgotPasswordViewModel

import org.kodein.di.bindings.NoArgBindingDI

import lq.d_2
import lq.i_2
import lq.q_2

import app.dispatch.Dispatcher

object ForgotPasswordViewModelFactory : (NoArgBindingDI<*>) -> ForgotPasswordViewModel {
  // Each dependency is resolved from the DI container by its generic type token.
  override fun invoke(bindViewModel: NoArgBindingDI<*>): ForgotPasswordViewModel {
    // A new token instance is made per lookup, and null goes in the tag position.
    val store: UserStore = bindViewModel.Instance(d_2(q_2.e(ForgotPasswordUserStoreTypeToken().superType) as i_2<UserStore>, UserStore::class.java), null)
    val dispatcher: Dispatcher = bindViewModel.Instance(d_2(q_2.e(ForgotPasswordContextTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java), null)
    // Arguments follow constructor order; a failing lookup above stops before this line.
    return ForgotPasswordViewModel(store, dispatcher)
  }
}
