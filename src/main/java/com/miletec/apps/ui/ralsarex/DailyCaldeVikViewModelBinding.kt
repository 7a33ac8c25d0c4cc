package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.n_2
import bs.q_2
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyCaldeVikViewModel
import org.kodein.di.bindings.NoArgBindingDI

// Builds the view model, resolving its dependency from the DI container by its type token.
internal object DailyCaldeVikViewModelBinding : (NoArgBindingDI<*>) -> DailyCaldeVikViewModel {
  /**
   * A single lookup. A null or non-ConsumptionStore result throws at the cast before the view
   * model is built.
   */
  public override fun invoke(scope: NoArgBindingDI<*>): DailyCaldeVikViewModel {
    return DailyCaldeVikViewModel((scope.Instance(d_2(q_2.e(DailyCaldeVikConsumptionStoreToken().superType) as i_2<ConsumptionStore>,
        ConsumptionStore::class.java), null) as ConsumptionStore))
  }

  /**
   * Separate from DailyConsumptionConsumptionStoreToken although both take ConsumptionStore.
   */
  public class DailyCaldeVikConsumptionStoreToken : n_2<ConsumptionStore>()
}
