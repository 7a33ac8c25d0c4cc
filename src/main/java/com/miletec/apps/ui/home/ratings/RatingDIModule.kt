/*
 * Registers singleton bindings for RatingController and RatingStore, wiring the repository into
 * the controller and the controller into the store. It also adds that RatingStore to the
 * container's set of Store instances.
 */
package com.miletec.apps.ui.home.ratings

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton
import app.dispatch.Store

object RatingDIModule {

    val builder: DI.Builder.() -> Unit = {
        bind<RatingStore>() with singleton {
            val ratingController: RatingController = instance()

            RatingStore(
                ratingController = ratingController
            )
        }

        bind<Store>().inSet() with singleton {
            // Reuses the RatingStore singleton instead of building a second one.
            instance<RatingStore>()
        }

        bind<RatingController>() with singleton {
            val ratingRepository: RatingRepository = instance()

            RatingControllerImpl(
                ratingRepository = ratingRepository
            )
        }
    }
}
