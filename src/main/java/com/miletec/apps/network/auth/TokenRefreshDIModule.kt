package com.miletec.apps.network.auth

import app.kodein.DiModuleProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * Binds the controller that AuthNStore asks for a new access token when the current one has expired.
 */
object TokenRefreshDIModule : DiModuleProvider() {

    override val builder: DI.Builder.() -> Unit = {
        bind<TokenRefreshController>() with singleton {
            TokenRefreshControllerImpl(instance(), instance(), instance())
        }
    }
}
