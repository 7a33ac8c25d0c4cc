/*
 * Builds a new BalanceTopUpViewModel on each call, with three dependencies taken from the Kodein
 * scope given to invoke. For each dependency, invoke creates the nested n_2 subclass for that type
 * and passes its superType through q_2.e. It casts the result to i_2 of that type, pairs it in d_2
 * with the matching Java class, and asks the scope for an untagged instance.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.n_2
import bs.q_2
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.home.prepaid.BalanceTopUpViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Builds the view model, resolving each dependency from the DI container by its type token.
internal object BalanceTopUpViewModelBinding : (NoArgBindingDI<*>) -> BalanceTopUpViewModel {
  public override fun invoke(scope: NoArgBindingDI<*>): BalanceTopUpViewModel {
    // Arguments resolve left to right as Dispatcher, UserStore, then RemoteConfigStore, matching
    // the constructor order. Each cast throws ClassCastException if the scope returns another
    // type.
    return BalanceTopUpViewModel((scope.Instance(d_2(q_2.e(BalanceTopUpServiceToken().superType) as i_2<Dispatcher>,
        Dispatcher::class.java), null) as Dispatcher),
        (scope.Instance(d_2(q_2.e(BalanceTopUpUserStoreToken().superType) as i_2<UserStore>,
        UserStore::class.java), null) as UserStore),
        (scope.Instance(d_2(q_2.e(BalanceTopUpRemoteConfigStoreToken().superType) as i_2<RemoteConfigStore>,
        RemoteConfigStore::class.java), null) as RemoteConfigStore))
  }

  /**
   * Fixes the type argument to Dispatcher for the first lookup.
   */
  public class BalanceTopUpServiceToken : n_2<Dispatcher>()

  public class BalanceTopUpUserStoreToken : n_2<UserStore>()

  public class BalanceTopUpRemoteConfigStoreToken : n_2<RemoteConfigStore>()
}
