/*
 * Gives the DI container a factory that builds SelectAccountViewModel from a Dispatcher and a
 * UserStore, each looked up with a null tag by a type taken from its own token's supertype.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.selectaccount.SelectAccountViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.i_2
import lq.q_2

/** Builds [SelectAccountViewModel] from dependencies resolved through the DI context. */
object SelectAccountViewModelBinding : Function1<NoArgBindingDI<*>, SelectAccountViewModel> {
    /**
     * Arguments are positional, with Dispatcher first as in UserDetails and unlike
     * ChangeBankAccount, so follow this constructor's order.
     */
    override fun invoke(bindViewModel: NoArgBindingDI<*>): SelectAccountViewModel = SelectAccountViewModel(
        bindViewModel.Instance(
            d_2(q_2.e(SelectAccountViewModelExtraToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
            null
        ),
        bindViewModel.Instance(
            d_2(q_2.e(SelectAccountViewModelUserStoreToken().superType) as i_2<UserStore>, UserStore::class.java),
            null
        )
    )
}
