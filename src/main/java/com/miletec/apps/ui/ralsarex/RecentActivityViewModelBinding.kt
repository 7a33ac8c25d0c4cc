/*
 * Builds a RecentActivityViewModel for Kodein from a Dispatcher and a ConsumptionStore, each
 * looked up by the superType of its RecentActivity token. Unlike the other bindings here, the
 * Dispatcher comes first: it is resolved first and passed as the first constructor argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.ui.ralsarex.plans.recentactivity.RecentActivityViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Resolves each constructor dependency from the DI container by its generic type token.
object RecentActivityViewModelBinding : Function1<NoArgBindingDI<*>, RecentActivityViewModel> {
  override fun invoke(bindViewModel: NoArgBindingDI<*>): RecentActivityViewModel {
    val dispatcherDi = bindViewModel.directDI
    val dispatcherType = q_2.e(RecentActivityDependencyToken().superType)
    // With a null tag, the untagged Dispatcher binding is the one returned.
    val dependency0 = dispatcherDi.Instance(d_2(dispatcherType as i_2<Dispatcher>, Dispatcher::class.java), null) as Dispatcher
    val consumptionStoreDi = bindViewModel.directDI
    val consumptionStoreType = q_2.e(RecentActivityConsumptionStoreToken().superType)
    val dependency1 = consumptionStoreDi.Instance(d_2(consumptionStoreType as i_2<ConsumptionStore>, ConsumptionStore::class.java), null) as ConsumptionStore
    return RecentActivityViewModel(dependency0, dependency1)
  }
}
