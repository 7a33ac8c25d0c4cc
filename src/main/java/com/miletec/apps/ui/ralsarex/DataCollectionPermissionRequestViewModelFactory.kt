/*
 * Builds a DataCollectionPermissionRequestViewModel for a Kodein no-argument binding from three
 * dependencies resolved in order through the binding's direct container: RemoteConfigStore,
 * AppPreferencesStore, then Dispatcher. Each lookup pairs a token's captured supertype, cast
 * unchecked to the typed form, with the raw class and passes a null tag.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.userpreferences.AppPreferencesStore
import com.miletec.apps.ui.ralsarex.datacollection.DataCollectionPermissionRequestViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object DataCollectionPermissionRequestViewModelFactory :
  (NoArgBindingDI<*>) -> DataCollectionPermissionRequestViewModel {
  /**
   * Holds no state between calls, so every invocation makes fresh tokens and returns a new view
   * model.
   */
  override fun invoke(
    binding: NoArgBindingDI<*>,
  ): DataCollectionPermissionRequestViewModel {
    // A missing binding makes Instance throw, so the constructor never runs with a partial set of
    // dependencies.
    return DataCollectionPermissionRequestViewModel(
      binding.directDI
        .Instance<RemoteConfigStore>(
          d_2(
            q_2.e(DataCollectionRemoteConfigToken().superType) as i_2<RemoteConfigStore>,
            RemoteConfigStore::class.java
          ),
          null
        ),
      binding.directDI
        .Instance<AppPreferencesStore>(
          d_2(
            q_2.e(DataCollectionPreferencesToken().superType) as i_2<AppPreferencesStore>,
            AppPreferencesStore::class.java
          ),
          null
        ),
      binding.directDI
        .Instance<Dispatcher>(
          d_2(
            q_2.e(DataCollectionServiceToken().superType) as i_2<Dispatcher>,
            Dispatcher::class.java
          ),
          null
        ),
    )
  }
}
