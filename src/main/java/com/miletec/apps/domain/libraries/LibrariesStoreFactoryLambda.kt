package com.miletec.apps.domain.libraries

import bs.d_2
import bs.i_2
import bs.q_2
import app.libraries.LibrariesView
import xr.k_2

internal object LibrariesStoreFactoryLambda : (k_2<*>) -> LibrariesStore {
  override fun invoke(bindingContext: k_2<*>): LibrariesStore {
    // Resolves LibrariesView, which LibrariesBindingsLambda serves with a LibrariesLoader.
    val librariesController:LibrariesView = bindingContext.Instance(d_2(q_2.e(LibrariesControllerTypeToken().superType) as i_2<LibrariesView>, LibrariesView::class.java) ,null)
	return LibrariesStore(librariesController)
  }
}
