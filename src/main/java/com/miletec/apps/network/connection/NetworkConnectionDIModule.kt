/*
 * Binds the network connection controller in the Kodein graph as one shared instance, taking its
 * context and Crashlytics from other bindings.
 */
package com.miletec.apps.network.connection

import app.kodein.DiModuleProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

object NetworkConnectionDIModule : DiModuleProvider() {
    override val builder: DI.Builder.() -> Unit = {
        bind<NetworkConnectionController>() with singleton { NetworkConnectionControllerImpl(instance(), instance()) }
    }
}
