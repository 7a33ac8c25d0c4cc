package com.miletec.apps.domain.libraries

import bs.d_2
import bs.i_2
import bs.q_2
import app.dispatch.BaseStore
import xr.k_2

internal object StoreSetBindingLambda : (k_2<*>) -> BaseStore<*> {
  override fun invoke(bindingContext: k_2<*>): BaseStore<*> {
    // Fills the store-set entry by resolving the LibrariesStore binding.
    return bindingContext.Instance(d_2(q_2.e(LibrariesStoreSetElementType().superType) as i_2<LibrariesStore>, LibrariesStore::class.java) ,null)
  }
}
