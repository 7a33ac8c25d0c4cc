/*
 * Builds a new DailyConsumptionViewModel on each call, using a Dispatcher, a ConsumptionStore and
 * a UserStore resolved from the Kodein scope passed to invoke. Each dependency has its own nested
 * n_2 subclass. Its superType goes through q_2.e and d_2, together with the Java class of the same
 * type, before an untagged scope.Instance lookup.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.n_2
import bs.q_2
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Builds the view model, resolving each dependency from the DI container by its type token.
internal object DailyConsumptionViewModelBinding : (NoArgBindingDI<*>) -> DailyConsumptionViewModel {
  public override fun invoke(scope: NoArgBindingDI<*>): DailyConsumptionViewModel {
    // Arguments are evaluated in constructor order, with Dispatcher first. Nothing is cached here,
    // so every call repeats all three lookups.
    return DailyConsumptionViewModel((scope.Instance(d_2(q_2.e(DailyConsumptionServiceToken().superType) as i_2<Dispatcher>,
        Dispatcher::class.java), null) as Dispatcher),
        (scope.Instance(d_2(q_2.e(DailyConsumptionConsumptionStoreToken().superType) as i_2<ConsumptionStore>,
        ConsumptionStore::class.java), null) as ConsumptionStore),
        (scope.Instance(d_2(q_2.e(DailyConsumptionUserStoreToken().superType) as i_2<UserStore>,
        UserStore::class.java), null) as UserStore))
  }

  public class DailyConsumptionServiceToken : n_2<Dispatcher>()

  /**
   * Fixes the type argument to ConsumptionStore for the second lookup.
   */
  public class DailyConsumptionConsumptionStoreToken : n_2<ConsumptionStore>()

  public class DailyConsumptionUserStoreToken : n_2<UserStore>()
}
