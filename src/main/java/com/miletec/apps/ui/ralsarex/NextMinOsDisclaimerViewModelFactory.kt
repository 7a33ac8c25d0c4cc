package com.miletec.apps.ui.ralsarex

import bs.JVMTypeToken
import bs.d_2
import bs.typeToken
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.ui.ralsarex.nextminosdisclaimer.NextMinOsDisclaimerViewModel
import org.kodein.di.bindings.NoArgBindingDI

// The dependency is resolved from the binding's direct DI by its generic type token.
val nextMinOsDisclaimerViewModel: (NoArgBindingDI<*>) -> NextMinOsDisclaimerViewModel = { binder ->
    val remoteConfigStore = binder.Instance(
        d_2(typeToken(NextMinOsDisclaimerRemoteConfigStoreType().superType) as JVMTypeToken<RemoteConfigStore>, RemoteConfigStore::class.java),
        null,
    ) as RemoteConfigStore
    NextMinOsDisclaimerViewModel(
        remoteConfigStore,
    )
}
