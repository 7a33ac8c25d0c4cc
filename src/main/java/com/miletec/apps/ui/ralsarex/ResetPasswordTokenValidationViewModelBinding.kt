/*
 * Builds a new ResetPasswordTokenValidationViewModel on each call, using a Dispatcher and a
 * UserStore resolved from the Kodein scope given to invoke. Each comes through its own nested n_2
 * subclass, whose superType goes through q_2.e and d_2 before an untagged scope.Instance lookup.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.n_2
import bs.q_2
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.publicarea.resetpassword.ResetPasswordTokenValidationViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Builds the view model, resolving each dependency from the DI container by its type token.
internal object ResetPasswordTokenValidationViewModelBinding : (NoArgBindingDI<*>) ->
    ResetPasswordTokenValidationViewModel {
  public override
      fun invoke(scope: NoArgBindingDI<*>): ResetPasswordTokenValidationViewModel {
    // Dispatcher is resolved before UserStore. Each cast throws ClassCastException if the instance
    // has the wrong type.
    return ResetPasswordTokenValidationViewModel((scope.Instance(d_2(q_2.e(ResetPasswordServiceToken().superType) as i_2<Dispatcher>,
        Dispatcher::class.java), null) as Dispatcher),
        (scope.Instance(d_2(q_2.e(ResetPasswordUserStoreToken().superType) as i_2<UserStore>,
        UserStore::class.java), null) as UserStore))
  }

  public class ResetPasswordServiceToken : n_2<Dispatcher>()

  public class ResetPasswordUserStoreToken : n_2<UserStore>()
}
