package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.userdetails.UserDetailsViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.i_2
import lq.q_2

/** Builds [UserDetailsViewModel] from dependencies resolved through the DI context. */
object UserDetailsViewModelBinding : Function1<NoArgBindingDI<*>, UserDetailsViewModel> {
    /**
     * Here Dispatcher comes before UserStore, the reverse of ChangeBankAccountViewModelBinding. Follow
     * this constructor's own parameter order, not another binding's.
     */
    override fun invoke(bindViewModel: NoArgBindingDI<*>): UserDetailsViewModel = UserDetailsViewModel(
        bindViewModel.Instance(
            d_2(q_2.e(UserDetailsViewModelExtraToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
            null
        ),
        bindViewModel.Instance(
            d_2(q_2.e(UserDetailsViewModelUserStoreToken().superType) as i_2<UserStore>, UserStore::class.java),
            null
        )
    )
}
