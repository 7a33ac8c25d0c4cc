/*
 * Holds a Kodein no-argument binding lambda that builds DalsaRoTopUpConfigViewModel from three
 * container lookups: Dispatcher, UserStore and PrepaidBalanceStore. Each lookup is keyed by its
 * token class's superType plus the matching Class object, and is requested with a null tag.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpConfigViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object DalsaRoTopUpConfigViewModelBinding {
	/**
	 * Arguments are positional, so reorder these lookups only together with the constructor's
	 * parameters. Kodein throws at the time this lambda runs if a lookup has no binding.
	 */
	val instance: (NoArgBindingDI<*>.() -> DalsaRoTopUpConfigViewModel) = {
		DalsaRoTopUpConfigViewModel(
			Instance(d_2(q_2.e(DalsaRoTopUpBindingFlowToken().superType) as i_2<Dispatcher>, Dispatcher::class.java), null),
			Instance(d_2(q_2.e(DalsaRoTopUpBindingUserStoreToken().superType) as i_2<UserStore>, UserStore::class.java), null),
			Instance(d_2(q_2.e(DalsaRoTopUpBindingPrepaidBalanceStoreToken().superType) as i_2<PrepaidBalanceStore>, PrepaidBalanceStore::class.java), null),
		)
	}
}
