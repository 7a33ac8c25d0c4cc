package com.miletec.apps.ui.ralsarex

import bs.JVMTypeToken
import bs.d_2
import bs.typeToken
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.support.SupportStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.helpandsupport.HelpAndSupportViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Each dependency is resolved from the binding's direct DI by its generic type token.
val helpAndSupportViewModel: (NoArgBindingDI<*>) -> HelpAndSupportViewModel = { binder ->
    val userStore = binder.Instance(
        d_2(typeToken(HelpAndSupportUserStoreType().superType) as JVMTypeToken<UserStore>, UserStore::class.java),
        null,
    ) as UserStore
    val supportStore = binder.Instance(
        d_2(typeToken(HelpAndSupportSupportStoreType().superType) as JVMTypeToken<SupportStore>, SupportStore::class.java),
        null,
    ) as SupportStore
    val remoteConfigStore = binder.Instance(
        d_2(typeToken(HelpAndSupportRemoteConfigStoreType().superType) as JVMTypeToken<RemoteConfigStore>, RemoteConfigStore::class.java),
        null,
    ) as RemoteConfigStore
    val dispatcher = binder.Instance(
        d_2(typeToken(HelpAndSupportDependencyType().superType) as JVMTypeToken<Dispatcher>, Dispatcher::class.java),
        null,
    ) as Dispatcher
    HelpAndSupportViewModel(
        userStore,
        supportStore,
        remoteConfigStore,
        dispatcher,
    )
}
