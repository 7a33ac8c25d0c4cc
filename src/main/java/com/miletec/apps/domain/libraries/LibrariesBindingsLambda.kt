/*
 * Registers three singleton bindings on a DI builder. The first makes LibrariesStore through
 * LibrariesStoreFactoryLambda. The second adds a BaseStore set entry whose lambda resolves
 * LibrariesStore, so the set gets that same single store. The third makes LibrariesView lookups
 * return the LibrariesLoader built by LibraryComponentFactoryLambda. LibrariesDIModule exposes
 * this object as its builder.
 */
package com.miletec.apps.domain.libraries

import bs.d_2
import bs.i_2
import bs.p_2
import bs.q_2
import app.dispatch.BaseStore
import app.libraries.LibrariesLoader
import app.libraries.LibrariesView
import org.kodein.di.DI
import org.kodein.di.bindings.Singleton
import org.kodein.di.bindings.InSet

internal object LibrariesBindingsLambda : (DI.Builder) -> Unit {
  override fun invoke(bindingBuilder: DI.Builder) {
    with(bindingBuilder) {
      // The LibrariesStore is built once on first lookup and then reused by every later request,
      // including the set entry.
      Bind(d_2(q_2.e(LibrariesStoreBindingType().superType) as i_2<LibrariesStore>, LibrariesStore::class.java), null, null).with(
        Singleton(scope,contextType,explicitContext,
            d_2(q_2.e(LibrariesStoreProviderType().superType) as i_2<LibrariesStore>, LibrariesStore::class.java),null,true,LibrariesStoreFactoryLambda))
      // The store is also added to the set of all stores
      Bind(d_2(q_2.e(StoreBindingTypeHolder().superType) as i_2<BaseStore<*>>, BaseStore::class.java), null, null).InSet(
          q_2.b(Set::class, d_2(q_2.e(StoreSetElementTypeHolder().superType) as i_2<BaseStore<*>>, BaseStore::class.java)) as p_2<Set<BaseStore<*>>>).with(
        Singleton(scope,contextType,explicitContext,
            d_2(q_2.e(LibrariesStoreSetType().superType) as i_2<LibrariesStore>, LibrariesStore::class.java),null,true,StoreSetBindingLambda))
      // The LibrariesView binding creates a LibrariesLoader, and LibrariesStoreFactoryLambda needs
      // this binding to build the store.
      Bind(d_2(q_2.e(LibrariesControllerBindingType().superType) as i_2<LibrariesView>, LibrariesView::class.java), null, null).with(
        Singleton(scope,contextType,explicitContext,
            d_2(q_2.e(LibraryComponentType().superType) as i_2<LibrariesLoader>, LibrariesLoader::class.java),null,true,LibraryComponentFactoryLambda))
    }

  }
}
