/*
 * Builds an AboutUsViewModel for a Kodein no-argument binding by resolving its five constructor
 * dependencies from the binding's direct container. Each lookup pairs a token's captured
 * supertype, cast unchecked to the typed form, with the raw class and passes a null tag, so only
 * untagged bindings match.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.pushnotifications.PushNotificationsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.ids.FirebaseIdsStore
import com.miletec.apps.ui.ralsarex.aboutus.AboutUsViewModel
import app.dispatch.Dispatcher
import locale.LocaleController
import org.kodein.di.bindings.NoArgBindingDI

object AboutUsViewModelFactory : (NoArgBindingDI<*>) -> AboutUsViewModel {
  /**
   * Holds no state between calls, so each invocation makes fresh tokens and returns a new view
   * model.
   */
  override fun invoke(
    binding: NoArgBindingDI<*>,
  ): AboutUsViewModel {
    // Kotlin evaluates these positional arguments left to right, so the lookups run in constructor
    // order, and a missing binding makes Instance throw before later ones run.
    return AboutUsViewModel(
      binding.directDI
        .Instance<FirebaseIdsStore>(
          d_2(
            q_2.e(AboutUsFirebaseIdsToken().superType) as i_2<FirebaseIdsStore>,
            FirebaseIdsStore::class.java
          ),
          null
        ),
      binding.directDI
        .Instance<UserStore>(
          d_2(
            q_2.e(AboutUsUserStoreToken().superType) as i_2<UserStore>,
            UserStore::class.java
          ),
          null
        ),
      binding.directDI
        .Instance<PushNotificationsStore>(
          d_2(
            q_2.e(AboutUsPushNotificationsToken().superType) as i_2<PushNotificationsStore>,
            PushNotificationsStore::class.java
          ),
          null
        ),
      binding.directDI
        .Instance<Dispatcher>(
          d_2(
            q_2.e(AboutUsServiceToken().superType) as i_2<Dispatcher>,
            Dispatcher::class.java
          ),
          null
        ),
      binding.directDI
        .Instance<LocaleController>(
          d_2(
            q_2.e(AboutUsEndpointToken().superType) as i_2<LocaleController>,
            LocaleController::class.java
          ),
          null
        ),
    )
  }
}
