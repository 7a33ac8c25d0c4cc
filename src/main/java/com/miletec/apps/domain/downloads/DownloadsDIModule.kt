package com.miletec.apps.domain.downloads

import core.DownloadListenerFactory
import app.download.DownloadListener
import app.download.DownloadManager
import app.kodein.DiModuleProvider
import mini.Store
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton

object DownloadsDIModule : DiModuleProvider() {

    /**
     * Kodein singletons are created lazily on first request, so DownloadsStore can be bound before
     * the DownloadListener it receives.
     */
    override val builder: DI.Builder.() -> Unit = {
        bind<DownloadsStore>() with singleton { DownloadsStore(instance()) }
        // Registers the same store instance in the set of all stores
        bind<Store<*>>().inSet() with singleton { instance<DownloadsStore>() }

        bind<DownloadListener>() with singleton {
            // The listener is a singleton, so whatever the factory builds from these two lambdas
            // is the one instance DownloadsStore receives and releases on wipe.
            DownloadListenerFactory.create(
                {
                    LorriZoState(
                        instance(),
                        instance(),
                        instance(),
                        instance()
                    )
                },
                {
                    DownloadManager(
                        instance(),
                        instance()
                    )
                }
            )
        }
    }
}
