/*
 * Registers the rating store and controller as Kodein singletons, and also adds the store to the
 * shared set of base stores.
 */
package com.miletec.apps.ui.ralsarex.ratings

import app.kodein.DiModuleProvider
import app.dispatch.BaseStore
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton

object RatingDIModule : DiModuleProvider() {
    override val builder: DI.Builder.() -> Unit = {
        bind<RatingStore>() with singleton {
            RatingStore(instance())
        }

        // Also registers the store in the set of all stores
        bind<BaseStore<*>>().inSet() with singleton {
            // Reuses the RatingStore singleton, so the set and direct lookups share one instance.
            instance<RatingStore>()
        }

        bind<RatingController>() with singleton {
            RatingControllerImpl(instance())
        }
    }
}
