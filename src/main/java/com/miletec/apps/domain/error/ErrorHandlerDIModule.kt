/*
 * Registers with Kodein one shared ExceptionHandler, a DefaultExceptionHandler whose constructor
 * argument is resolved from the container.
 */
package com.miletec.apps.domain.error

import app.kodein.DiModuleProvider
import app.error.DefaultExceptionHandler
import app.error.ExceptionHandler
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

object ErrorHandlerDIModule : DiModuleProvider() {
    override val builder: DI.Builder.() -> Unit = {
        bind<ExceptionHandler>() with singleton { DefaultExceptionHandler(instance()) }
    }
}
