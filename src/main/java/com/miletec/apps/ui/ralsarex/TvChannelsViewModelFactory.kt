/*
 * Builds a TvChannelsViewModel for a Kodein binding from two untagged instances, a
 * RemoteConfigStore and then a LocaleController. Each is resolved through a TvChannels token and
 * passed positionally. As a stateless object it serves every call, and each call makes a new
 * ViewModel.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.ui.ralsarex.products.tv.TvChannelsViewModel
import locale.LocaleController
import org.kodein.di.bindings.NoArgBindingDI

object TvChannelsViewModelFactory : (NoArgBindingDI<*>) -> TvChannelsViewModel {

    // Each dependency is resolved from the DI container through its generic type token.
    override fun invoke(scope: NoArgBindingDI<*>): TvChannelsViewModel {
        val remoteConfigStore: RemoteConfigStore = scope.Instance(
            d_2(q_2.e(TvChannelsRemoteConfigStoreToken().superType) as i_2<RemoteConfigStore>, RemoteConfigStore::class.java),
            null
        )
        // Whatever the container binds to LocaleController is handed to the constructor as the
        // locale provider.
        val localeProvider: LocaleController = scope.Instance(
            d_2(q_2.e(TvChannelsProviderToken().superType) as i_2<LocaleController>, LocaleController::class.java),
            null
        )
        return TvChannelsViewModel(remoteConfigStore, localeProvider)
    }
}
