package com.miletec.apps.ui.ralsarex

import bs.JVMTypeToken
import bs.TypeReference
import bs.d_2
import bs.typeToken
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoRootViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Each dependency is resolved from the binding's direct DI by its generic type token.
val lorriZoRootViewModel: (NoArgBindingDI<*>) -> LorriZoRootViewModel = { binder ->
    val userStore = binder.Instance(
        d_2(typeToken(RalsaRexUserStoreToken().superType) as JVMTypeToken<UserStore>, UserStore::class.java),
        null,
    ) as UserStore
    val remoteConfigStore = binder.Instance(
        d_2(typeToken(RalsaRexRemoteConfigToken().superType) as JVMTypeToken<RemoteConfigStore>, RemoteConfigStore::class.java),
        null,
    ) as RemoteConfigStore
    val dispatcher = binder.Instance(
        d_2(typeToken(RalsaRexServiceToken().superType) as JVMTypeToken<Dispatcher>, Dispatcher::class.java),
        null,
    ) as Dispatcher
    LorriZoRootViewModel(
        userStore,
        remoteConfigStore,
        dispatcher,
    )
}
