package com.miletec.apps.ui.home

import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.jalsarel.JalsaRelViewModel

import org.kodein.di.bindings.NoArgBindingDI

import lq.d_2
import lq.i_2
import lq.q_2

import app.dispatch.Dispatcher

/**
 * Stateless singleton; each call performs three lookups and constructs a new JalsaRelViewModel.
 */
object JalsaRelViewModelFactory : (NoArgBindingDI<*>) -> JalsaRelViewModel {
  // Each dependency is resolved from the DI container by its generic type token.
  override fun invoke(bindViewModel: NoArgBindingDI<*>): JalsaRelViewModel {
    // Each generic cast here is unchecked under erasure; only the i_2 class is verified.
    val authNStore: AuthNStore = bindViewModel.Instance(d_2(q_2.e(JalsaRelAuthNStoreTypeToken().superType) as i_2<AuthNStore>, AuthNStore::class.java), null)
    val userStore: UserStore = bindViewModel.Instance(d_2(q_2.e(JalsaRelUserStoreTypeToken().superType) as i_2<UserStore>, UserStore::class.java), null)
    val dispatcher: Dispatcher = bindViewModel.Instance(d_2(q_2.e(JalsaRelContextTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java), null)
    // Arguments are positional and follow the constructor's parameter order.
    return JalsaRelViewModel(authNStore, userStore, dispatcher)
  }
}
