/*
 * Builds a HomeScreenViewModel from a Kodein no-arg binding context. It resolves five
 * dependencies, in this order: Dispatcher, UserStore, RemoteConfigStore, AppPreferencesStore and
 * Helper. Each key comes from a dedicated type-token subclass's superType paired with the raw
 * class. The results feed the constructor positionally, and a single stateless creator is exposed
 * through the companion.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.userpreferences.AppPreferencesStore
import com.miletec.apps.ui.home.home.HomeScreenViewModel

import app.dispatch.Dispatcher

import helper.Helper

import org.kodein.di.bindings.NoArgBindingDI

import lq.d_2
import lq.i_2
import lq.q_2

internal class HomeScreenViewModelBinding : Function1<NoArgBindingDI<*>, HomeScreenViewModel> {
    /**
     * Resolution is sequential, so a missing binding for a later type such as Helper makes
     * Instance throw only after the earlier lookups have already run.
     */
    override fun invoke(bindViewModel: NoArgBindingDI<*>): HomeScreenViewModel {
        // Each dependency is resolved from the container by its full generic type, without a tag.
        val dispatcher: Dispatcher = bindViewModel.Instance(
            d_2(q_2.e(HomeScreenViewModelAppTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
            null
        )
        val userStore: UserStore = bindViewModel.Instance(
            d_2(q_2.e(HomeScreenViewModelUserStoreTypeToken().superType) as i_2<UserStore>, UserStore::class.java),
            null
        )
        val remoteConfigStore: RemoteConfigStore = bindViewModel.Instance(
            d_2(q_2.e(HomeScreenViewModelRemoteConfigTypeToken().superType) as i_2<RemoteConfigStore>, RemoteConfigStore::class.java),
            null
        )
        val preferencesStore: AppPreferencesStore = bindViewModel.Instance(
            d_2(q_2.e(HomeScreenViewModelPreferencesTypeToken().superType) as i_2<AppPreferencesStore>, AppPreferencesStore::class.java),
            null
        )
        val helper: Helper = bindViewModel.Instance(
            d_2(q_2.e(HomeScreenViewModelHelperTypeToken().superType) as i_2<Helper>, Helper::class.java),
            null
        )
        // Arguments are positional, so their order must track the constructor's parameter order;
        // distinct types let the compiler catch a swap.
        return HomeScreenViewModel(
            dispatcher,
            userStore,
            remoteConfigStore,
            preferencesStore,
            helper
        )
    }

    companion object {
        /**
         * One shared creator; the class has no fields to keep between calls.
         */
        val instance = HomeScreenViewModelBinding()
    }
}
