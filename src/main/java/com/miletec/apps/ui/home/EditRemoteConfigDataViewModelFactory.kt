/*
 * Builds an EditRemoteConfigDataViewModel inside a Kodein no-argument binding. It resolves a
 * RemoteConfigStore and a Dispatcher through their own TypeReference tokens, looking each up with
 * a null tag.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.ui.home.remoteconfig.EditRemoteConfigDataViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

/**
 * The store is resolved and passed first, then the dispatcher. If either binding is missing, the
 * lookup fails before the view model exists.
 */
val EditRemoteConfigDataViewModelFactory = { bindViewModel: NoArgBindingDI<*> ->
    val remoteConfigStore: RemoteConfigStore = bindViewModel.Instance(
        GenericJVMTypeTokenDelegate(typeToken(EditRemoteConfigStoreToken().superType) as JVMTypeToken<RemoteConfigStore>, RemoteConfigStore::class.java),
        null
    )
    val dispatcher: Dispatcher = bindViewModel.Instance(
        GenericJVMTypeTokenDelegate(typeToken(EditRemoteConfigDependencyToken().superType) as JVMTypeToken<Dispatcher>, Dispatcher::class.java),
        null
    )

    EditRemoteConfigDataViewModel(
        remoteConfigStore,
        dispatcher
    )
}
