/*
 * Builds the LibrariesStore for its singleton binding. It resolves the LibrariesView instance from
 * the binding context through LibrariesControllerTypeToken and passes it to the store's
 * constructor.
 */
package com.miletec.apps.domain.libraries

import bs.d_2
import bs.i_2
import bs.q_2
import app.libraries.LibrariesView
import org.kodein.di.bindings.NoArgBindingDI

internal object LibrariesStoreFactoryLambda : (NoArgBindingDI<*>) -> LibrariesStore {
  override fun invoke(bindingContext: NoArgBindingDI<*>): LibrariesStore {
    val librariesController:LibrariesView = bindingContext.Instance(d_2(q_2.e(LibrariesControllerTypeToken().superType) as i_2<LibrariesView>, LibrariesView::class.java) ,null)
	return LibrariesStore(librariesController)
  }
}
