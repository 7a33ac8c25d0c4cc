/*
 * Assembles a HomeViewModel from six collaborators, each pulled from the Kodein binding context by
 * a type token. In order, these are a Dispatcher, a UserStore, a ProductsStore, a
 * RemoteConfigStore, an AppPreferencesStore and a PermissionChecker. Lookups run one after another
 * in that order, and the constructor receives its arguments in the same order. The object holds no
 * fields, so every call repeats all six lookups and constructs a new view model.
 */
package com.miletec.apps.ui.ralsarex

import bs.JVMTypeToken
import bs.d_2
import bs.q_2
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.userpreferences.AppPreferencesStore
import com.miletec.apps.ui.ralsarex.home.HomeViewModel
import com.miletec.apps.ui.utils.PermissionChecker
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object HomeViewModelProvider : (NoArgBindingDI<*>) -> HomeViewModel {
    // Each dependency is looked up by its generic type token, without a tag.
    override fun invoke(binding: NoArgBindingDI<*>): HomeViewModel {
        // Every lookup here has one shape: a new token instance, its superType passed to q_2.e,
        // and that result cast to JVMTypeToken and given to d_2 together with the raw class.
        val dispatcher: Dispatcher = binding.Instance(
            d_2(
                q_2.e(HomeDependencyToken().superType) as JVMTypeToken<Dispatcher>,
                Dispatcher::class.java
            ),
            null
        )
        val userStore: UserStore = binding.Instance(
            d_2(
                q_2.e(HomeUserStoreToken().superType) as JVMTypeToken<UserStore>,
                UserStore::class.java
            ),
            null
        )
        val productsStore: ProductsStore = binding.Instance(
            d_2(
                q_2.e(HomeProductsStoreToken().superType) as JVMTypeToken<ProductsStore>,
                ProductsStore::class.java
            ),
            null
        )
        val remoteConfigStore: RemoteConfigStore = binding.Instance(
            d_2(
                q_2.e(HomeRemoteConfigStoreToken().superType) as JVMTypeToken<RemoteConfigStore>,
                RemoteConfigStore::class.java
            ),
            null
        )
        val appPreferencesStore: AppPreferencesStore = binding.Instance(
            d_2(
                q_2.e(HomeAppPreferencesStoreToken().superType) as JVMTypeToken<AppPreferencesStore>,
                AppPreferencesStore::class.java
            ),
            null
        )
        // The type argument of HomeUtilsDependencyToken is PermissionChecker, which is what this
        // lookup asks for.
        val permissionChecker: PermissionChecker = binding.Instance(
            d_2(
                q_2.e(HomeUtilsDependencyToken().superType) as JVMTypeToken<PermissionChecker>,
                PermissionChecker::class.java
            ),
            null
        )
        // Arguments are positional, so any reordering needs the same change in HomeViewModel's
        // parameter list.
        return HomeViewModel(
            dispatcher,
            userStore,
            productsStore,
            remoteConfigStore,
            appPreferencesStore,
            permissionChecker
        )
    }
}
