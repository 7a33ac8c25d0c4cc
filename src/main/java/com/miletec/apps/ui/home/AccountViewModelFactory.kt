/*
 * Creates an AccountViewModel inside a Kodein binding by resolving its Dispatcher and UserStore
 * from the direct DI. Each nested token's superType is turned into a type token, and invoke passes
 * the resolved values by position, so their order must match the constructor's.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.account.AccountViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import bs.TypeReference
import org.kodein.type.typeToken

class AccountViewModelFactory : (NoArgBindingDI<*>) -> AccountViewModel {
  // Each dependency is resolved from the direct DI by its generic type token.
  override fun invoke(context: NoArgBindingDI<*>) = AccountViewModel(
    context.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(AccountDependencyToken().superType) as JVMTypeToken<Dispatcher>,
        Dispatcher::class.java
      ),
      null
    ),
    context.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(AccountUserStoreToken().superType) as JVMTypeToken<UserStore>,
        UserStore::class.java
      ),
      null
    )
  )

  /**
   * Lookup uses the captured Dispatcher type, not this class, so whatever binding exists for
   * Dispatcher answers it.
   */
  class AccountDependencyToken : TypeReference<Dispatcher>()
  class AccountUserStoreToken : TypeReference<UserStore>()

  companion object {
    @JvmField
    val instance = AccountViewModelFactory()
  }
}
