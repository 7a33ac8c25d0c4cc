package com.miletec.apps.ui.ralsarex

import bs.JVMTypeToken
import bs.d_2
import bs.typeToken
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.home.netflix.HomeNetflixViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Each dependency is resolved from the binding's direct DI by its generic type token.
val homeNetflixViewModel: (NoArgBindingDI<*>) -> HomeNetflixViewModel = { binder ->
    val dispatcher = binder.Instance(
        d_2(typeToken(HomeNetflixDependencyType().superType) as JVMTypeToken<Dispatcher>, Dispatcher::class.java),
        null,
    ) as Dispatcher
    val serviceStore = binder.Instance(
        d_2(typeToken(HomeNetflixServicesStoreType().superType) as JVMTypeToken<ServicesStore>, ServicesStore::class.java),
        null,
    ) as ServicesStore
    val userStore = binder.Instance(
        d_2(typeToken(HomeNetflixUserStoreType().superType) as JVMTypeToken<UserStore>, UserStore::class.java),
        null,
    ) as UserStore
    val productsStore = binder.Instance(
        d_2(typeToken(HomeNetflixProductsStoreType().superType) as JVMTypeToken<ProductsStore>, ProductsStore::class.java),
        null,
    ) as ProductsStore
    val remoteConfigStore = binder.Instance(
        d_2(typeToken(HomeNetflixRemoteConfigStoreType().superType) as JVMTypeToken<RemoteConfigStore>, RemoteConfigStore::class.java),
        null,
    ) as RemoteConfigStore
    HomeNetflixViewModel(
        dispatcher,
        serviceStore,
        userStore,
        productsStore,
        remoteConfigStore
    )
}
