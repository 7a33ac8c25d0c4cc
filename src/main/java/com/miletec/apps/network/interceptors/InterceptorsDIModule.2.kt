package com.miletec.apps.network.interceptors

import app.kodein.DiModuleProvider
import org.kodein.di.DI

/**
 * Dependency injection module for the interceptors package of the application.
 *
 * This object is responsible for providing the necessary dependency injection configuration
 * for the interceptors used throughout the application.
 */
object InterceptorsDIModule : DiModuleProvider() {
    /**
     * Returns InterceptorsDIBuilder on every access, so all of this module's bindings come from
     * there.
     */
    override val builder: DI.Builder.() -> Unit
        get() = InterceptorsDIBuilder
}
