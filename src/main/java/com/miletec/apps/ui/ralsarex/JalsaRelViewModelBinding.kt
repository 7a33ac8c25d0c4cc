/*
 * Holds a Kodein no-argument binding lambda that builds JalsaRelViewModel from three untagged
 * container lookups, each keyed by a token's superType and a Class object.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.jalsarel.JalsaRelViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object JalsaRelViewModelBinding {
	/**
	 * Unlike the sibling bindings, Dispatcher comes last here, after AuthNStore and UserStore,
	 * because the arguments must follow this constructor's own parameter order.
	 */
	val instance: (NoArgBindingDI<*>.() -> JalsaRelViewModel) = {
		JalsaRelViewModel(
			Instance(d_2(q_2.e(JalsaRelBindingAuthNStoreToken().superType) as i_2<AuthNStore>, AuthNStore::class.java), null),
			Instance(d_2(q_2.e(JalsaRelBindingUserStoreToken().superType) as i_2<UserStore>, UserStore::class.java), null),
			Instance(d_2(q_2.e(JalsaRelBindingFlowToken().superType) as i_2<Dispatcher>, Dispatcher::class.java), null),
		)
	}
}
