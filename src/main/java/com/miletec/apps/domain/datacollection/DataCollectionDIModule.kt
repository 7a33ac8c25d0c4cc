/*
 * Registers the data collection bindings with Kodein as singletons, so every lookup of a type
 * yields one shared object. The store receives the contract through instance(), and the contract
 * is a DataCollector built from two injected values. The SDK config is read from the injected
 * Application.
 */
package com.miletec.apps.domain.datacollection

import app.datacollection.DataCollectionContract
import app.datacollection.DataCollector
import app.kodein.DiModuleProvider
import app.dispatch.BaseStore
import android.app.Application
import com.zalrobex.utils.init.domain.config.SdkConfig
import com.zalrobex.utils.init.repository.config.getSdkConfig
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton

object DataCollectionDIModule : DiModuleProvider() {

    override val builder: DI.Builder.() -> Unit = {
        bind<DataCollectionStore>() with singleton {
            DataCollectionStore(instance())
        }

        // The same store instance is also registered in the set of all stores
        bind<BaseStore<*>>().inSet() with singleton {
            instance<DataCollectionStore>()
        }

        bind<SdkConfig>() with singleton {
            getSdkConfig(instance<Application>())
        }

        bind<DataCollectionContract>() with singleton {
            DataCollector(instance(), instance())
        }
    }
}
