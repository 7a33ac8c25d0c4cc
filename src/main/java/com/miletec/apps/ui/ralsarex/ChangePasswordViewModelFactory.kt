/*
 * Builds a ChangePasswordViewModel for a Kodein no-argument binding by resolving a UserStore and
 * then a Dispatcher from the binding's direct container. Each is found through a token's captured
 * supertype and its raw class, with a null tag.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.changepassword.ChangePasswordViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object ChangePasswordViewModelFactory :
  (NoArgBindingDI<*>) -> ChangePasswordViewModel {
  override fun invoke(
    binding: NoArgBindingDI<*>,
  ): ChangePasswordViewModel {
    // If either type has no untagged binding, Instance throws and no view model is created.
    return ChangePasswordViewModel(
      binding.directDI
        .Instance<UserStore>(
          d_2(
            q_2.e(ChangePasswordUserStoreToken().superType) as i_2<UserStore>,
            UserStore::class.java
          ),
          null
        ),
      binding.directDI
        .Instance<Dispatcher>(
          d_2(
            q_2.e(ChangePasswordServiceToken().superType) as i_2<Dispatcher>,
            Dispatcher::class.java
          ),
          null
        ),
    )
  }
}
