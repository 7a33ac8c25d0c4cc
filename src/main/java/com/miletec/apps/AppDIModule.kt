/*
 * Supplies a Kodein module whose builder binds app-wide singletons, most built from the
 * application returned by AppContainer.getApp(), plus a ViewModel factory and a set binding for
 * stores. Kodein singletons are created on first retrieval and then reused, so getApp() runs only
 * when such a binding is first requested.
 */
package com.miletec.apps

import android.app.Application
import android.content.Context
import androidx.work.WorkManager
import androidx.lifecycle.ViewModelProvider
import app.dispatch.BaseStore
import app.dispatch.Dispatcher
import app.fixtures.AppContainer
import app.kodein.DiModuleProvider
import app.kodein.KodeinViewModelFactory
import com.miletec.apps.deeplinks.DeepLinkDispatcher
import com.miletec.apps.deeplinks.DeepLinkDispatcherImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindSet
import org.kodein.di.direct
import org.kodein.di.singleton
import service.Service

object AppDIModule : DiModuleProvider() {

    override val builder: DI.Builder.() -> Unit = {

        bind<Application>() with singleton {
            AppContainer.getApp()
        }

        // The application context, for the bindings that take a plain Context.
        bind<Context>() with singleton {
            AppContainer.getApp()
        }

        bind<WorkManager>() with singleton {
            WorkManager.getInstance(AppContainer.getApp())
        }

        bind<Dispatcher>() with singleton {
            Dispatcher(false)
        }

        bind<DeepLinkDispatcher>() with singleton {
            DeepLinkDispatcherImpl()
        }

        bind<Service>() with singleton {
            Service.create(AppContainer.getApp())
        }

        bind<ViewModelProvider.Factory>() with singleton {
            // Given the container's direct retrieval API, which resolves bindings synchronously
            // rather than through lazy delegates.
            KodeinViewModelFactory(di.direct)
        }

        bindSet<BaseStore<*>>()
    }
}
