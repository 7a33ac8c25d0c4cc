/*
 * Supplies the store-set entry by resolving LibrariesStore from the binding context. The set
 * therefore holds the same singleton that the LibrariesStore binding creates, not a second store.
 */
package com.miletec.apps.domain.libraries

import bs.d_2
import bs.i_2
import bs.q_2
import app.dispatch.BaseStore
import org.kodein.di.bindings.NoArgBindingDI

internal object StoreSetBindingLambda : (NoArgBindingDI<*>) -> BaseStore<*> {
  override fun invoke(bindingContext: NoArgBindingDI<*>): BaseStore<*> {
    return bindingContext.Instance(d_2(q_2.e(LibrariesStoreSetElementType().superType) as i_2<LibrariesStore>, LibrariesStore::class.java) ,null)
  }
}
