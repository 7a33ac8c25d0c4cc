/*
 * Creates a HomeVasViewModel inside a Kodein binding from four dependencies resolved through the
 * direct DI: RemoteConfigStore, UserStore, LocaleController and Dispatcher. Each nested token
 * captures one type, which becomes a Kodein type token paired with the raw class. invoke evaluates
 * the four lookups in constructor order, so a missing binding stops construction at that argument.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.home.extraservices.HomeVasViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import locale.LocaleController
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import bs.TypeReference
import org.kodein.type.typeToken

class HomeVasViewModelFactory : (NoArgBindingDI<*>) -> HomeVasViewModel {
  // Each dependency is resolved from the direct DI by its generic type token.
  override fun invoke(context: NoArgBindingDI<*>) = HomeVasViewModel(
    context.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(RemoteConfigStoreToken().superType) as JVMTypeToken<RemoteConfigStore>,
        RemoteConfigStore::class.java
      ),
      null
    ),
    context.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(HomeVasUserStoreToken().superType) as JVMTypeToken<UserStore>,
        UserStore::class.java
      ),
      null
    ),
    context.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(HomeVasServiceToken().superType) as JVMTypeToken<LocaleController>,
        LocaleController::class.java
      ),
      null
    ),
    context.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(HomeVasDependencyToken().superType) as JVMTypeToken<Dispatcher>,
        Dispatcher::class.java
      ),
      null
    )
  )

  /**
   * The cast in invoke only fixes the generic parameter for the compiler; at runtime just the
   * JVMTypeToken class is checked, so each token's type argument must match its cast.
   */
  class RemoteConfigStoreToken : TypeReference<RemoteConfigStore>()
  class HomeVasUserStoreToken : TypeReference<UserStore>()
  class HomeVasServiceToken : TypeReference<LocaleController>()
  class HomeVasDependencyToken : TypeReference<Dispatcher>()

  companion object {
    // @JvmField makes the shared factory a static field for Java callers; it holds no state, so
    // one instance serves every binding.
    @JvmField
    val instance = HomeVasViewModelFactory()
  }
}
