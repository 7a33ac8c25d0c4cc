/*
 * Builds a LoginViewModel from a Kodein binding scope. It resolves the authentication store, user
 * store, dispatcher and locale controller in that order, each by a nested TypeReference token,
 * then calls the constructor with them. A new view model comes from every invoke.
 */
package com.miletec.apps.ui.ralsarex

import bs.JVMTypeToken
import bs.TypeReference
import bs.d_2
import bs.q_2

import app.dispatch.Dispatcher

import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.publicarea.login.LoginViewModel

import locale.LocaleController

import org.kodein.di.bindings.NoArgBindingDI

object LoginViewModelFactory : (NoArgBindingDI<*>) -> LoginViewModel {

  // Each dependency is looked up in the DI container by its generic type token.
  override fun invoke(scope: NoArgBindingDI<*>): LoginViewModel {
    // If no binding exists for a key the lookup throws, so the view model is never built with a
    // missing dependency.
    val authNStore =
      scope.Instance(d_2<AuthNStore>(q_2.e(AuthNStoreTypeToken().superType) as JVMTypeToken<AuthNStore>,
        AuthNStore::class.java), null)
    val userStore =
      scope.Instance(d_2<UserStore>(q_2.e(UserStoreTypeToken().superType) as JVMTypeToken<UserStore>,
        UserStore::class.java), null)
    val dispatcher =
      scope.Instance(d_2<Dispatcher>(q_2.e(DispatcherTypeToken().superType) as JVMTypeToken<Dispatcher>,
        Dispatcher::class.java), null)
    val localeController =
      scope.Instance(d_2<LocaleController>(
        q_2.e(LocaleControllerTypeToken().superType) as JVMTypeToken<LocaleController>,
        LocaleController::class.java), null)
    return LoginViewModel(authNStore, userStore, dispatcher, localeController)
  }

  /**
   * Each token keeps its concrete type argument in its generic superclass signature, so erasure
   * does not drop it.
   */
  class AuthNStoreTypeToken : TypeReference<AuthNStore>()
  class UserStoreTypeToken : TypeReference<UserStore>()
  class DispatcherTypeToken : TypeReference<Dispatcher>()
  class LocaleControllerTypeToken : TypeReference<LocaleController>()
}
