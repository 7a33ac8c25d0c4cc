/*
 * Registers RatingRepositoryImpl as a singleton RatingRepository, so every injection shares one
 * instance. Its Context and Moshi are resolved from other bindings in the container.
 */
package com.miletec.apps.ui.ralsarex.ratings

import app.kodein.DiModuleProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

object RatingRepositoryDIModule : DiModuleProvider() {
    override val builder: DI.Builder.() -> Unit = {
        bind<RatingRepository>() with singleton {
            RatingRepositoryImpl(
                context = instance(),
                moshi = instance()
            )
        }
    }
}
