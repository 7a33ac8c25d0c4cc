/*
 * Registers analytics bindings with Kodein: one AnalyticsStore singleton, also added to the shared
 * set of BaseStore bindings, and one AnalyticsTracker singleton.
 */
package com.miletec.apps.firebase.analytics

import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTrackerImpl
import app.dispatch.BaseStore
import app.kodein.DiModuleProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton

object AnalyticsDIModule : DiModuleProvider() {
    override val builder: DI.Builder.() -> Unit = {
        bind<AnalyticsStore>() with singleton {
            // The argument is resolved by its inferred parameter type, so a binding for that type
            // must exist in the container.
            AnalyticsStore(
                instance()
            )
        }
        // Exposes the same store instance through the shared set of stores
        bind<BaseStore<*>>().inSet() with singleton { instance<AnalyticsStore>() }
        bind<AnalyticsTracker>() with singleton {
            // Built once, on first retrieval, from four arguments resolved by type.
            AnalyticsTrackerImpl(
                instance(),
                instance(),
                instance(),
                instance()
            )
        }
    }
}
