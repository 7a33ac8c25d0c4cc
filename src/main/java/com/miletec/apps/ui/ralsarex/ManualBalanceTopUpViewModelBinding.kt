/*
 * Builds a new ManualBalanceTopUpViewModel on each call, with four dependencies from the Kodein
 * scope given to invoke: a Dispatcher, UserStore, RemoteConfigStore and PrepaidBalanceStore. For
 * each one, invoke instantiates a nested n_2 subclass and runs its superType through q_2.e. It
 * then casts the result to i_2 of that type, pairs it with the Java class in d_2, and hands it to
 * scope.Instance with no tag.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.n_2
import bs.q_2
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.home.prepaid.manual.ManualBalanceTopUpViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Builds the view model, resolving each dependency from the DI container by its type token.
internal object ManualBalanceTopUpViewModelBinding : (NoArgBindingDI<*>) -> ManualBalanceTopUpViewModel {
  public override fun invoke(scope: NoArgBindingDI<*>): ManualBalanceTopUpViewModel {
    // The first three lookups match the non-manual top-up binding, and PrepaidBalanceStore is
    // added as the fourth argument. A failing cast throws before the view model is created.
    return ManualBalanceTopUpViewModel((scope.Instance(d_2(q_2.e(ManualBalanceTopUpServiceToken().superType) as i_2<Dispatcher>,
        Dispatcher::class.java), null) as Dispatcher),
        (scope.Instance(d_2(q_2.e(ManualBalanceTopUpUserStoreToken().superType) as i_2<UserStore>,
        UserStore::class.java), null) as UserStore),
        (scope.Instance(d_2(q_2.e(ManualBalanceTopUpRemoteConfigStoreToken().superType) as i_2<RemoteConfigStore>,
        RemoteConfigStore::class.java), null) as RemoteConfigStore),
        (scope.Instance(d_2(q_2.e(ManualBalanceTopUpPrepaidBalanceToken().superType) as i_2<PrepaidBalanceStore>,
        PrepaidBalanceStore::class.java), null) as PrepaidBalanceStore))
  }

  public class ManualBalanceTopUpServiceToken : n_2<Dispatcher>()

  public class ManualBalanceTopUpUserStoreToken : n_2<UserStore>()

  public class ManualBalanceTopUpRemoteConfigStoreToken : n_2<RemoteConfigStore>()

  /**
   * Fixes the type argument to PrepaidBalanceStore for the fourth lookup.
   */
  public class ManualBalanceTopUpPrepaidBalanceToken : n_2<PrepaidBalanceStore>()
}
