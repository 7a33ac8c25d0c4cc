package com.miletec.apps.ui.home

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.userpreferences.AppPreferencesStore
import com.miletec.apps.ui.home.datacollection.DataCollectionPermissionRequestViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.n_2
import lq.q_2

// Builds the view model by resolving each constructor dependency from the DI container by its type token.
object DataCollectionPermissionRequestViewModelProvider : (NoArgBindingDI<*>) -> DataCollectionPermissionRequestViewModel {
    /**
     * One named token per dependency, so each type argument survives erasure in the class
     * signature.
     */
    class DataCollectionRemoteConfigTypeToken : n_2<RemoteConfigStore>()
    class DataCollectionPreferencesTypeToken : n_2<AppPreferencesStore>()
    class DataCollectionContextTypeToken : n_2<Dispatcher>()

    override fun invoke(bindViewModel: NoArgBindingDI<*>): DataCollectionPermissionRequestViewModel {
        /**
         * Argument order matches the constructor: RemoteConfigStore, then AppPreferencesStore,
         * then Dispatcher. Each token goes with the class of its own type argument.
         */
        return DataCollectionPermissionRequestViewModel(
            bindViewModel.Instance(
                d_2(
                    q_2.e(DataCollectionRemoteConfigTypeToken().superType),
                    RemoteConfigStore::class.java
                ), null
            ),
            bindViewModel.Instance(
                d_2(
                    q_2.e(DataCollectionPreferencesTypeToken().superType),
                    AppPreferencesStore::class.java
                ), null
            ),
            bindViewModel.Instance(
                d_2(
                    q_2.e(DataCollectionContextTypeToken().superType),
                    Dispatcher::class.java
                ), null
            )
        )
    }
}
