/*
 * Holds a Kodein no-argument binding lambda that constructs PlansViewModel from four untagged
 * container lookups, in the order UserStore, WidgetStore, PrepaidBalanceStore, Dispatcher. Each
 * key pairs a token's superType with the matching Class object.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.widget.WidgetStore
import com.miletec.apps.ui.ralsarex.plans.PlansViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object PlansViewModelBinding {
	/**
	 * These arguments are positional. Swapping two same-shaped lines would still compile only
	 * where the constructor's parameter types allow it, so keep this order aligned with the
	 * constructor.
	 */
	val instance: (NoArgBindingDI<*>.() -> PlansViewModel) = {
		PlansViewModel(
			Instance(d_2(q_2.e(PlansBindingUserStoreToken().superType) as i_2<UserStore>, UserStore::class.java), null),
			Instance(d_2(q_2.e(PlansBindingWidgetStoreToken().superType) as i_2<WidgetStore>, WidgetStore::class.java), null),
			Instance(d_2(q_2.e(PlansBindingPrepaidBalanceStoreToken().superType) as i_2<PrepaidBalanceStore>, PrepaidBalanceStore::class.java), null),
			Instance(d_2(q_2.e(PlansBindingFlowToken().superType) as i_2<Dispatcher>, Dispatcher::class.java), null),
		)
	}
}
