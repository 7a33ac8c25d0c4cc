/*
 * Registers the Firebase ID bindings in Kodein. One FirebaseIdsStore singleton is bound under its
 * own type and added to the BaseStore set, and the set entry reuses that same instance rather than
 * making a second store. A FirebaseIdsSync singleton is built from the container's
 * FirebaseInstallations and Dispatcher.
 */
package com.miletec.apps.firebase.ids

import com.google.firebase.installations.FirebaseInstallations
import app.kodein.DiModuleProvider
import app.dispatch.BaseStore
import app.dispatch.Dispatcher
import app.firebase.ids.FirebaseIdsSync
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton

object FirebaseIdsDIModule : DiModuleProvider() {
  override val builder: DI.Builder.() -> Unit = {
    bind<FirebaseIdsStore>() with singleton { FirebaseIdsStore(instance()) }
    // The store is also registered in the set of all stores
    bind<BaseStore<*>>().inSet() with singleton { instance<FirebaseIdsStore>() }
    bind<FirebaseIdsSync>() with singleton {
      // The store's constructor gets this same singleton through its instance() call.
      FirebaseIdsSync(
        instance<FirebaseInstallations>(),
        instance<Dispatcher>()
      )
    }
  }
}
