package com.miletec.apps.ui.home

import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.renewdevices.RenewDevicesViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.n_2
import lq.q_2

// Builds the view model by resolving each constructor dependency from the DI container by its type token.
object RenewDevicesViewModelProvider : (NoArgBindingDI<*>) -> RenewDevicesViewModel {
    /**
     * Named token subclasses keep AuthNStore, UserStore and Dispatcher in their superclass signatures
     * past erasure.
     */
    class RenewDevicesAuthNStoreTypeToken : n_2<AuthNStore>()
    class RenewDevicesUserStoreTypeToken : n_2<UserStore>()
    class RenewDevicesContextTypeToken : n_2<Dispatcher>()

    override fun invoke(bindViewModel: NoArgBindingDI<*>): RenewDevicesViewModel {
        /**
         * Order follows the constructor: AuthNStore first, then UserStore, then Dispatcher. Each call
         * builds a new view model.
         */
        return RenewDevicesViewModel(
            bindViewModel.Instance(d_2(q_2.e(RenewDevicesAuthNStoreTypeToken().superType), AuthNStore::class.java), null),
            bindViewModel.Instance(d_2(q_2.e(RenewDevicesUserStoreTypeToken().superType), UserStore::class.java), null),
            bindViewModel.Instance(d_2(q_2.e(RenewDevicesContextTypeToken().superType), Dispatcher::class.java), null)
        )
    }
}
