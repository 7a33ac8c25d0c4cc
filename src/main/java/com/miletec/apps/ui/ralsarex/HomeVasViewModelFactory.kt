/*
 * Builds a HomeVasViewModel inside a Kodein binding scope by resolving four dependencies, each
 * keyed by a nested TypeReference subclass. It passes them to the constructor in its parameter
 * order, and each invoke yields a new view model.
 */
package com.miletec.apps.ui.ralsarex

import bs.JVMTypeToken
import bs.TypeReference
import bs.d_2
import bs.q_2

import app.dispatch.Dispatcher

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.home.vas.HomeVasViewModel

import locale.LocaleController

import org.kodein.di.bindings.NoArgBindingDI

object HomeVasViewModelFactory : (NoArgBindingDI<*>) -> HomeVasViewModel {

  // Each dependency is looked up in the DI container by its generic type token.
  override fun invoke(scope: NoArgBindingDI<*>): HomeVasViewModel {
    // The null second argument selects the untagged binding for this type.
    val remoteConfigStore =
      scope.Instance(d_2<RemoteConfigStore>(
        q_2.e(RemoteConfigStoreTypeToken().superType) as JVMTypeToken<RemoteConfigStore>,
        RemoteConfigStore::class.java), null)
    val userStore =
      scope.Instance(d_2<UserStore>(q_2.e(UserStoreTypeToken().superType) as JVMTypeToken<UserStore>,
        UserStore::class.java), null)
    // The cast to JVMTypeToken is unchecked in its type argument, so only the outer class is
    // verified at run time.
    val localeController =
      scope.Instance(d_2<LocaleController>(
        q_2.e(LocaleControllerTypeToken().superType) as JVMTypeToken<LocaleController>,
        LocaleController::class.java), null)
    val dispatcher =
      scope.Instance(d_2<Dispatcher>(q_2.e(DispatcherTypeToken().superType) as JVMTypeToken<Dispatcher>,
        Dispatcher::class.java), null)
    return HomeVasViewModel(remoteConfigStore, userStore, localeController, dispatcher)
  }

  /**
   * Nested here, these tokens are distinct classes from the same-named ones in other factories.
   */
  class RemoteConfigStoreTypeToken : TypeReference<RemoteConfigStore>()
  class UserStoreTypeToken : TypeReference<UserStore>()
  class LocaleControllerTypeToken : TypeReference<LocaleController>()
  class DispatcherTypeToken : TypeReference<Dispatcher>()
}
