package com.miletec.apps.ui.ralsarex

import bs.JVMTypeToken
import bs.d_2
import bs.typeToken
import com.miletec.apps.domain.device.DevicesStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Each dependency is resolved from the binding's direct DI by its generic type token.
val lorriZoViewModel: (NoArgBindingDI<*>) -> LorriZoViewModel = { binder ->
    val userStore = binder.Instance(
        d_2(typeToken(LorriZoUserStoreType().superType) as JVMTypeToken<UserStore>, UserStore::class.java),
        null,
    ) as UserStore
    val devicesStore = binder.Instance(
        d_2(typeToken(LorriZoDevicesStoreType().superType) as JVMTypeToken<DevicesStore>, DevicesStore::class.java),
        null,
    ) as DevicesStore
    val dispatcher = binder.Instance(
        d_2(typeToken(LorriZoDependencyType().superType) as JVMTypeToken<Dispatcher>, Dispatcher::class.java),
        null,
    ) as Dispatcher
    LorriZoViewModel(
        userStore,
        devicesStore,
        dispatcher,
    )
}
