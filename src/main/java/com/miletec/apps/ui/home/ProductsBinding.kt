package com.miletec.apps.ui.home

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.products.ProductsViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.i_2
import lq.q_2

// Resolves each dependency from the direct DI container by its generic type token.
object ProductsBinding : (NoArgBindingDI<*>) -> ProductsViewModel {
    override fun invoke(p1: NoArgBindingDI<*>): ProductsViewModel {
        // Each unchecked cast relies on the token class's argument matching the class literal
        // passed beside it.
        val serviceToken = q_2.e(ProductsServiceToken().superType) as i_2<Dispatcher>
        val service: Dispatcher = p1.Instance(d_2(serviceToken, Dispatcher::class.java), null)
        val userStoreToken = q_2.e(ProductsUserStoreToken().superType) as i_2<UserStore>
        val userStore: UserStore = p1.Instance(d_2(userStoreToken, UserStore::class.java), null)
        val remoteConfigStoreToken = q_2.e(ProductsRemoteConfigStoreToken().superType) as i_2<RemoteConfigStore>
        val remoteConfigStore: RemoteConfigStore = p1.Instance(d_2(remoteConfigStoreToken, RemoteConfigStore::class.java), null)
        // Dispatcher comes first here, unlike the Stc, Melvivan, Tv and TariffMonthlyFee
        // bindings.
        return ProductsViewModel(service, userStore, remoteConfigStore)
    }

}
