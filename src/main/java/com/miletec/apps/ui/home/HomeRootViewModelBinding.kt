/*
 * Gives the DI container a factory that builds HomeRootViewModel from a single UserStore, resolved
 * through HomeRootViewModelUserStoreToken.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.home.HomeRootViewModel
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.i_2
import lq.q_2

/** Builds [HomeRootViewModel] from dependencies resolved through the DI context. */
object HomeRootViewModelBinding : Function1<NoArgBindingDI<*>, HomeRootViewModel> {
    /**
     * The cast to i_2 is unchecked, so the token's type argument must stay UserStore.
     */
    override fun invoke(bindViewModel: NoArgBindingDI<*>): HomeRootViewModel = HomeRootViewModel(
        bindViewModel.Instance(
            d_2(q_2.e(HomeRootViewModelUserStoreToken().superType) as i_2<UserStore>, UserStore::class.java),
            null
        )
    )
}
