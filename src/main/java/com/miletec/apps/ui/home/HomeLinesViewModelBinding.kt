/*
 * Builds a HomeLinesViewModel inside a Kodein no-arg binding context. It resolves a Dispatcher and
 * then a UserStore, each keyed by its own type-token subclass, and passes them positionally to the
 * constructor.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.home.lines.HomeLinesViewModel

import app.dispatch.Dispatcher

import org.kodein.di.bindings.NoArgBindingDI

import lq.d_2
import lq.i_2
import lq.q_2

internal class HomeLinesViewModelBinding: Function1<NoArgBindingDI<*>, HomeLinesViewModel> {
    override fun invoke(bindViewModel: NoArgBindingDI<*>): HomeLinesViewModel {
        // Each dependency is resolved from the container by its full generic type, without a tag.
        val dispatcher: Dispatcher = bindViewModel.Instance(
            d_2(q_2.e(HomeLinesViewModelAppTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
            null
        )
        val userStore: UserStore = bindViewModel.Instance(
            d_2(q_2.e(HomeLinesViewModelUserStoreTypeToken().superType) as i_2<UserStore>, UserStore::class.java),
            null
        )
        return HomeLinesViewModel(
            dispatcher,
            userStore
        )
    }

    companion object {
        /**
         * Holds no state, so one shared creator serves every resolution and each call still
         * returns a new view model.
         */
        val instance = HomeLinesViewModelBinding()
    }
}
