/*
 * Creates a ResetPasswordViewModel inside a Kodein binding from a Dispatcher, a UserStore and an
 * AuthNStore resolved through the direct DI. Each nested token's superType becomes a Kodein type
 * token, and invoke passes the results by position, so the argument order must match the
 * constructor, which here starts with Dispatcher.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.onboarding.resetpassword.ResetPasswordViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import bs.TypeReference
import org.kodein.type.typeToken

class ResetPasswordViewModelFactory : (NoArgBindingDI<*>) -> ResetPasswordViewModel {
  // Each dependency is resolved from the direct DI by its generic type token.
  override fun invoke(context: NoArgBindingDI<*>) = ResetPasswordViewModel(
    context.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(ResetPasswordDependencyToken().superType) as JVMTypeToken<Dispatcher>,
        Dispatcher::class.java
      ),
      null
    ),
    context.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(ResetPasswordUserStoreToken().superType) as JVMTypeToken<UserStore>,
        UserStore::class.java
      ),
      null
    ),
    context.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(AuthNStoreToken().superType) as JVMTypeToken<AuthNStore>,
        AuthNStore::class.java
      ),
      null
    )
  )

  class ResetPasswordDependencyToken : TypeReference<Dispatcher>()
  class ResetPasswordUserStoreToken : TypeReference<UserStore>()
  class AuthNStoreToken : TypeReference<AuthNStore>()

  companion object {
    // @JvmField turns the shared factory into a static field; the factory carries no state, so one
    // instance serves every resolution.
    @JvmField
    val instance = ResetPasswordViewModelFactory()
  }
}
