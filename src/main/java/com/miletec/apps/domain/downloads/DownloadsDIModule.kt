package com.miletec.apps.domain.downloads

import app.download.DownloadListener
import app.download.DownloadManager
import app.kodein.DiModuleProvider
import app.dispatch.BaseStore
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
        bind<BaseStore<*>>().inSet() with singleton { instance<DownloadsStore>() }

        bind<DownloadListener>() with singleton {
            // The listener is a singleton, so the one instance DownloadsStore receives and releases
            // on wipe is this DownloadManager, which fetches each file from its URL.
            DownloadManager(
                instance(),
                instance()
            )
        }
    }
}
