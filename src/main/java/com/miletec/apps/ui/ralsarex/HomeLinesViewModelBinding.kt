/*
 * Holds a Kodein no-argument binding lambda that builds HomeLinesViewModel from two untagged
 * container lookups, Dispatcher then UserStore. Each is keyed by its token's superType and Class
 * object.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.home.lines.HomeLinesViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object HomeLinesViewModelBinding {
	val instance: (NoArgBindingDI<*>.() -> HomeLinesViewModel) = {
		HomeLinesViewModel(
			Instance(d_2(q_2.e(HomeLinesBindingFlowToken().superType) as i_2<Dispatcher>, Dispatcher::class.java), null),
			Instance(d_2(q_2.e(HomeLinesBindingUserStoreToken().superType) as i_2<UserStore>, UserStore::class.java), null),
		)
	}
}
