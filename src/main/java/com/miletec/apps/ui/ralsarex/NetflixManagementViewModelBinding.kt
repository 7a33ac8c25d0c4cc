/*
 * Builds a new NetflixManagementViewModel on each call, using five dependencies resolved from the
 * Kodein scope given to invoke. Each lookup instantiates a ServicesHub-prefixed token class and
 * runs its superType through q_2.e and d_2 with the matching Java class. It then requests an
 * untagged instance from the scope and casts the result to the expected type.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.products.netflix.NetflixManagementViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Builds the view model, resolving each dependency from the DI container by its type token.
internal object NetflixManagementViewModelBinding : (NoArgBindingDI<*>) -> NetflixManagementViewModel {
  public override fun invoke(scope: NoArgBindingDI<*>): NetflixManagementViewModel {
    // Unlike the other bindings here, this one resolves the Dispatcher last. Argument order must
    // stay UserStore, ServicesStore, ProductsStore, RemoteConfigStore, Dispatcher to match the
    // constructor.
    return NetflixManagementViewModel((scope.Instance(d_2(q_2.e(ServicesHubUserStoreToken().superType) as i_2<UserStore>,
        UserStore::class.java), null) as UserStore),
        (scope.Instance(d_2(q_2.e(ServicesHubStoreToken().superType) as i_2<ServicesStore>,
        ServicesStore::class.java), null) as ServicesStore),
        (scope.Instance(d_2(q_2.e(ServicesHubProductsStoreToken().superType) as i_2<ProductsStore>,
        ProductsStore::class.java), null) as ProductsStore),
        (scope.Instance(d_2(q_2.e(ServicesHubRemoteConfigStoreToken().superType) as i_2<RemoteConfigStore>,
        RemoteConfigStore::class.java), null) as RemoteConfigStore),
        (scope.Instance(d_2(q_2.e(ServicesHubServiceToken().superType) as i_2<Dispatcher>,
        Dispatcher::class.java), null) as Dispatcher))
  }
}
