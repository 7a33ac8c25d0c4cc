package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.bankaccount.ChangeBankAccountViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.i_2
import lq.q_2

/** Builds [ChangeBankAccountViewModel] from dependencies resolved through the DI context. */
object ChangeBankAccountViewModelBinding : Function1<NoArgBindingDI<*>, ChangeBankAccountViewModel> {
    /**
     * UserStore comes first and Dispatcher second, the reverse of UserDetails and SelectAccount
     * bindings. Keep each token's type argument equal to its class literal.
     */
    override fun invoke(bindViewModel: NoArgBindingDI<*>): ChangeBankAccountViewModel = ChangeBankAccountViewModel(
        bindViewModel.Instance(
            d_2(q_2.e(ChangeBankAccountViewModelUserStoreToken().superType) as i_2<UserStore>, UserStore::class.java),
            null
        ),
        bindViewModel.Instance(
            d_2(q_2.e(ChangeBankAccountViewModelExtraToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
            null
        )
    )
}
