/*
 * Builds a SplashViewModel for a Kodein no-argument binding from five dependencies resolved
 * through the binding's direct container. Each lookup combines a token's captured supertype with
 * the raw class, and passes a null tag so only untagged bindings match. The cast to the typed form
 * is unchecked, so the requested type rests on the token capturing that same type.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.userpreferences.AppPreferencesStore
import com.miletec.apps.ui.publicarea.splash.SplashViewModel
import app.dispatch.Dispatcher
import locale.LocaleController
import org.kodein.di.bindings.NoArgBindingDI

object SplashViewModelFactory :
  (NoArgBindingDI<*>) -> SplashViewModel {
  /**
   * Holds no state between calls, so every invocation returns a new view model.
   */
  override fun invoke(
    binding: NoArgBindingDI<*>,
  ): SplashViewModel {
    // Arguments are positional and evaluated left to right: Dispatcher, AppPreferencesStore,
    // AuthNStore, LocaleController, then RemoteConfigStore. A missing binding makes Instance throw
    // and stops the remaining lookups.
    return SplashViewModel(
      binding.directDI
        .Instance<Dispatcher>(
          d_2(
            q_2.e(
              PreferencesDependencyTypeToken().superType
            ) as i_2<Dispatcher>,
            Dispatcher::class.java
          ),
          null
        ),
      binding.directDI
        .Instance<AppPreferencesStore>(
          d_2(
            q_2.e(
              AppPreferencesStoreTypeToken().superType
            ) as i_2<AppPreferencesStore>,
            AppPreferencesStore::class.java
          ),
          null
        ),
      binding.directDI
        .Instance<AuthNStore>(
          d_2(
            q_2.e(
              PreferencesAuthNStoreTypeToken().superType
            ) as i_2<AuthNStore>,
            AuthNStore::class.java
          ),
          null
        ),
      binding.directDI
        .Instance<LocaleController>(
          d_2(
            q_2.e(
              PreferencesServiceTypeToken().superType
            ) as i_2<LocaleController>,
            LocaleController::class.java
          ),
          null
        ),
      binding.directDI
        .Instance<RemoteConfigStore>(
          d_2(
            q_2.e(
              PreferencesRemoteConfigStoreTypeToken().superType
            ) as i_2<RemoteConfigStore>,
            RemoteConfigStore::class.java
          ),
          null
        ),
    )
  }
}
