/*
 * Holds a Kodein no-argument binding lambda that constructs HomeLineConsumptionViewModel from four
 * untagged container lookups, in the order Dispatcher, ConsumptionStore, PrepaidBalanceStore,
 * UserStore. Each lookup's key is built from a dedicated token's superType and the Class object of
 * the same type.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.home.lines.HomeLineConsumptionViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object HomeLineConsumptionViewModelBinding {
	/**
	 * Every run of this lambda creates four new token objects and performs four lookups. Since the
	 * arguments are positional, this order must match the constructor's parameter order.
	 */
	val instance: (NoArgBindingDI<*>.() -> HomeLineConsumptionViewModel) = {
		HomeLineConsumptionViewModel(
			Instance(d_2(q_2.e(HomeLineConsumptionBindingFlowToken().superType) as i_2<Dispatcher>, Dispatcher::class.java), null),
			Instance(d_2(q_2.e(HomeLineConsumptionBindingConsumptionStoreToken().superType) as i_2<ConsumptionStore>, ConsumptionStore::class.java), null),
			Instance(d_2(q_2.e(HomeLineConsumptionBindingPrepaidBalanceStoreToken().superType) as i_2<PrepaidBalanceStore>, PrepaidBalanceStore::class.java), null),
			Instance(d_2(q_2.e(HomeLineConsumptionBindingUserStoreToken().superType) as i_2<UserStore>, UserStore::class.java), null),
		)
	}
}
