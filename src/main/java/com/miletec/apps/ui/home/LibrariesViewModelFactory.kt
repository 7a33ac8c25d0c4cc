/*
 * Creates a LibrariesViewModel inside a Kodein binding from a LibrariesStore and a Dispatcher
 * resolved through the direct DI. Each nested token's superType becomes a Kodein type token, and
 * the resolved values are passed by position in constructor order.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.libraries.LibrariesStore
import com.miletec.apps.ui.home.libraries.LibrariesViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import bs.TypeReference
import org.kodein.type.typeToken

class LibrariesViewModelFactory : (NoArgBindingDI<*>) -> LibrariesViewModel {
  // Each dependency is resolved from the direct DI by its generic type token.
  override fun invoke(context: NoArgBindingDI<*>) = LibrariesViewModel(
    context.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(LibrariesStoreToken().superType) as JVMTypeToken<LibrariesStore>,
        LibrariesStore::class.java
      ),
      null
    ),
    context.directDI.Instance(
      GenericJVMTypeTokenDelegate(
        typeToken(LibrariesDependencyToken().superType) as JVMTypeToken<Dispatcher>,
        Dispatcher::class.java
      ),
      null
    )
  )

  class LibrariesStoreToken : TypeReference<LibrariesStore>()
  /**
   * A new token instance is created on every invoke call, so the captured type is read again on
   * each resolution.
   */
  class LibrariesDependencyToken : TypeReference<Dispatcher>()

  companion object {
    @JvmField
    val instance = LibrariesViewModelFactory()
  }
}
