/*
 * Registers the invoice feature's bindings in a Kodein module, all as singletons. The store's
 * controller comes from the container, and the same store object is added to the BaseStore set.
 * InvoicesControllerImpl is exposed as InvoiceSelectionListener. The API is tagged "ragnarok_app"
 * and is chosen by liveOrFake.
 */
package com.miletec.apps.domain.invoices

import com.miletec.apps.network.invoices.InvoicesApi
import com.miletec.apps.network.invoices.InvoicesApiFake
import app.dispatch.BaseStore
import environment.liveOrFake
import app.invoices.InvoiceSelectionListener
import app.kodein.DiModuleProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit

object InvoicesDIModule : DiModuleProvider() {

    override val builder: DI.Builder.() -> Unit = {

        bind<InvoicesStore>() with singleton {
            InvoicesStore(invoicesController = instance())
        }
        bind<BaseStore<*>>().inSet() with singleton { instance<InvoicesStore>() }

        bind<InvoiceSelectionListener>() with singleton {
            // The controller asks for the API by the "ragnarok_app" tag, so this must match the
            // tag on the InvoicesApi binding below.
            InvoicesControllerImpl(
                dispatcher = instance(),
                invoicesApi = instance("ragnarok_app"),
                storageManager = instance(),
                serverErrorManager = instance()
            )
        }

        bind<InvoicesApi>("ragnarok_app") with singleton {
            // Only the live branch needs a Retrofit tagged "ragnarok_app"; the fake needs no
            // network binding.
            liveOrFake(
                orLive = {
                    instance<Retrofit>("ragnarok_app")
                        .create(InvoicesApi::class.java)
                },
                orFake = {
                    InvoicesApiFake()
                }
            )
        }
    }

}
