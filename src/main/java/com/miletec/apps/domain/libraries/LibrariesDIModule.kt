/*
 * Exposes LibrariesBindingsLambda as the DI builder block for these library bindings.
 */
package com.miletec.apps.domain.libraries

import app.kodein.DiModuleProvider
import org.kodein.di.DI

public object LibrariesDIModule : DiModuleProvider() {
  override val builder: DI.Builder.() -> Unit = LibrariesBindingsLambda
}
