/*
 * Builds a HomePaymentMethodsViewModel for a Kodein no-argument binding by resolving four
 * constructor dependencies from the binding's direct container. Each lookup combines a
 * per-dependency token's captured supertype, cast unchecked to the typed form, with the raw class,
 * and passes a null tag so only untagged bindings match.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.home.paymentmethods.HomePaymentMethodsViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object HomePaymentMethodsViewModelFactory :
  (NoArgBindingDI<*>) -> HomePaymentMethodsViewModel {
  /**
   * Called each time the binding is resolved. It keeps no state and creates new tokens on every
   * call.
   */
  override fun invoke(
    binding: NoArgBindingDI<*>,
  ): HomePaymentMethodsViewModel {
    // The lookups run in argument order, PrepaidBalanceStore first and Dispatcher last, and any
    // missing binding throws before the constructor runs.
    return HomePaymentMethodsViewModel(
      binding.directDI
        .Instance<PrepaidBalanceStore>(
          d_2(
            q_2.e(HomePaymentMethodsPrepaidBalanceToken().superType) as i_2<PrepaidBalanceStore>,
            PrepaidBalanceStore::class.java
          ),
          null
        ),
      binding.directDI
        .Instance<UserStore>(
          d_2(
            q_2.e(HomePaymentMethodsUserStoreToken().superType) as i_2<UserStore>,
            UserStore::class.java
          ),
          null
        ),
      binding.directDI
        .Instance<RemoteConfigStore>(
          d_2(
            q_2.e(HomePaymentMethodsRemoteConfigToken().superType) as i_2<RemoteConfigStore>,
            RemoteConfigStore::class.java
          ),
          null
        ),
      binding.directDI
        .Instance<Dispatcher>(
          d_2(
            q_2.e(HomePaymentMethodsServiceToken().superType) as i_2<Dispatcher>,
            Dispatcher::class.java
          ),
          null
        ),
    )
  }
}
