package com.miletec.apps.ui.home

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.support.SupportStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.helpandsupport.HelpAndSupportViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.i_2
import lq.q_2

/** Builds [HelpAndSupportViewModel] from dependencies resolved through the DI context. */
object HelpAndSupportViewModelBinding : Function1<NoArgBindingDI<*>, HelpAndSupportViewModel> {
    /**
     * Arguments are positional and must follow the constructor's order: user, support, remote
     * config, then Dispatcher. The cast to i_2 is unchecked, so each token's type argument must equal
     * its class literal.
     */
    override fun invoke(bindViewModel: NoArgBindingDI<*>): HelpAndSupportViewModel =
        HelpAndSupportViewModel(
            bindViewModel.Instance(
                d_2(q_2.e(HelpAndSupportUserStoreToken().superType) as i_2<UserStore>, UserStore::class.java),
                null
            ),
            bindViewModel.Instance(
                d_2(q_2.e(HelpAndSupportSupportStoreToken().superType) as i_2<SupportStore>, SupportStore::class.java),
                null
            ),
            bindViewModel.Instance(
                d_2(
                    q_2.e(HelpAndSupportRemoteConfigStoreToken().superType) as i_2<RemoteConfigStore>,
                    RemoteConfigStore::class.java
                ),
                null
            ),
            bindViewModel.Instance(
                d_2(q_2.e(HelpAndSupportExtraToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
                null
            )
        )
}
